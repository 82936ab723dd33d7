package com.fendevan.app;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every R.layout in an AppCompat-themed context: each view class a layout names must
 * exist and construct, and a data-bound root must carry the tag its binding class reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /**
     * Layouts naming a view class that is not in the build yet (its own class still excluded or
     * missing, or its library not served). They are inflated too, but may fail for want of a class.
     */
    private static final Map<String, String> WAITING = new LinkedHashMap<>();

    static {
        waiting("own view class still excluded or missing",
                "activity_clip", "activity_media_uploading", "media_uploading_floating_window",
                "activity_multi_video_edit", "activity_multiple_video_clip", "activity_new_editor",
                "activity_new_gallery", "fr_activity_detail", "activity_new_gallery_detail_fragment",
                "activity_setting_video", "activity_video_edit", "activity_video_edit_save",
                "layout_function_music_item", "activity_timeline", "activity_wallpaper_crop", "device_list_item",
                "fr_activity_detail_item", "fr_channel_player_view", "fr_check_security",
                "fr_connecting", "fr_devices", "fr_devices_paired_item", "fr_exo_player_view",
                "fr_fail_tip", "fr_flow_mirror", "fr_media_player_view", "fr_mirror_download",
                "fr_mirror_exit", "fr_mirror_menu_live_stream", "fr_mirror_single_download",
                "fr_mirror_single_download_fail", "fr_mustard_activity_camera",
                "fr_mustard_activity_director", "fr_mustard_aplist_window",
                "fr_mustard_director_live_view", "fr_mustard_live_view", "fr_mustard_share_window",
                "no_bound_device_guide", "fr_network_choose", "fr_network_connecting_hotspot",
                "fr_network_connecting_to_wifi", "fr_network_password_input", "fr_security_pattern",
                "fr_setup_security", "pairing_security_check", "fr_store_item_collection_banner",
                "fr_welcome", "frl_time_lapse_speed_config", "horizontal_timeline_item",
                "layout_function_content", "layout_function_speed", "layout_function_sticker",
                "layout_multi_window", "layout_timeline", "mustard_item_dock",
                "mustard_item_dock_story", "mustard_setting_storage", "swipe_frame_item",
                "activity_main", "main_content", "main_content_preview_panel", "main_home_content",
                "main_home_content_preview_layout", "main_preview_layout",
                "main_preview_layout_render_layout", "main_status_bar");
        waiting("ExoPlayer's AspectRatioFrameLayout not on the class path",
                "channel_player_view", "editor_player_view", "exo_player_view", "view_multiple_video");
        waiting("pulltorefresh library not served",
                "activity_rtmp_servers", "activity_setting_live_pages", "mustard_setting_storage_detail");
    }

    private static void waiting(String why, String... names) {
        for (String name : names) {
            WAITING.put(name, why);
        }
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(app,
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // Fresco's image pipeline wants a class SDK 35 lacks; a SimpleDraweeView needs only a
        // controller-builder supplier to be constructed.
        SimpleDraweeView.initialize(() -> null);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int id = field.getInt(null);
            FrameLayout parent = new FrameLayout(context);
            try {
                View root;
                try {
                    root = inflater.inflate(id, parent, false);
                } catch (InflateException e) {
                    // A <merge> layout only inflates into its custom view, attached.
                    root = inflater.inflate(id, parent, true);
                }
                Object tag = root.getTag();
                if (tag instanceof String && ((String) tag).startsWith("layout")
                        && !((String) tag).matches("layout(-land)?/" + name + "_0")) {
                    failed.add(name + ": root tag " + tag);
                }
                inflated++;
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                if (!(WAITING.containsKey(name) && cause instanceof ClassNotFoundException)) {
                    failed.add(name + ": " + cause);
                }
            }
        }
        SimpleDraweeView.shutDown();
        assertTrue("layouts that fail:\n" + String.join("\n", failed), failed.isEmpty());
        assertTrue("inflated " + inflated, inflated > 100);
        for (String name : WAITING.keySet()) {
            R.layout.class.getField(name);
        }
    }
}
