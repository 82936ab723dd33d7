// Stand-in for data binding's app-generated DataBinderMapper (the data binding compiler writes it
// for each app; no registry serves it). DataBindingUtil 1.3.1 calls these members. Each tagged
// layout maps to its binding class in com.fendevan.app.binding.
package android.databinding;

import android.view.View;

import com.fendevan.app.R;
import com.fendevan.app.binding.FrameRoundBinding;
import com.fendevan.app.binding.ActivityMainBinding;
import com.fendevan.app.binding.MainContentBinding;
import com.fendevan.app.binding.MainContentPreviewPanelBinding;
import com.fendevan.app.binding.MainHomeContentBinding;
import com.fendevan.app.binding.MainHomeContentPreviewLayoutBinding;
import com.fendevan.app.binding.MainPreviewLayoutBinding;
import com.fendevan.app.binding.MainPreviewLayoutRenderLayoutBinding;
import com.fendevan.app.binding.MainStatusBarBinding;
import com.fendevan.app.binding.VideoEditorBinding;
import com.fendevan.app.binding.ActivityColumnBinding;
import com.fendevan.app.binding.EditorBinding;
import com.fendevan.app.binding.DetailStoryBinding;
import com.fendevan.app.binding.VerticalPlayerBinding;
import com.fendevan.app.binding.FullPlayerBinding;
import com.fendevan.app.binding.LocationActivityBinding;
import com.fendevan.app.binding.MustardUpdateActivityBinding;
import com.fendevan.app.binding.DebugInfoBinding;
import com.fendevan.app.binding.GestureVolumeBinding;
import com.fendevan.app.binding.MainContentConnectingTipsBinding;
import com.fendevan.app.binding.MainContentStatePanelBinding;
import com.fendevan.app.binding.MainDrawerMenuBinding;
import com.fendevan.app.binding.MainGalleryBinding;
import com.fendevan.app.binding.MainGalleryContentBinding;
import com.fendevan.app.binding.MainGalleryContentPopupLayoutBinding;
import com.fendevan.app.binding.MainGalleryLayoutBinding;
import com.fendevan.app.binding.MainGalleryLayoutTypeSelectLayoutBinding;
import com.fendevan.app.binding.MainGalleryTypeSelectWindowBinding;
import com.fendevan.app.binding.MainHeaderBinding;
import com.fendevan.app.binding.MainHeaderConnectingLayoutBinding;
import com.fendevan.app.binding.MainHeaderDisconnectedLayoutBinding;
import com.fendevan.app.binding.MainHeaderRecordingLayoutBinding;
import com.fendevan.app.binding.MainHeaderStatusLayoutBinding;
import com.fendevan.app.binding.MainHomeBinding;
import com.fendevan.app.binding.MainHomeContentBtDownloadLayoutBinding;
import com.fendevan.app.binding.MainHomeContentConnectivityBarLayoutBinding;
import com.fendevan.app.binding.MainHomeContentConnectivityLayoutBinding;
import com.fendevan.app.binding.MainHomeContentCoverLayoutBinding;
import com.fendevan.app.binding.MainHomeContentOverlayLayoutBinding;
import com.fendevan.app.binding.MainHomeContentProgressLayoutBinding;
import com.fendevan.app.binding.MainHomeContentRecordingLayoutBinding;
import com.fendevan.app.binding.MainHomeContentStatusLayoutBinding;
import com.fendevan.app.binding.MainHomeRecordingBarBinding;
import com.fendevan.app.binding.MainHomeRenderBinding;
import com.fendevan.app.binding.MainHomeStatusLayerBinding;
import com.fendevan.app.binding.MainLayoutDownloadBarBinding;
import com.fendevan.app.binding.MainLayoutGalleryBinding;
import com.fendevan.app.binding.MainLayoutHomeBinding;
import com.fendevan.app.binding.MainLayoutHomeLayoutActivitiesBinding;
import com.fendevan.app.binding.MainLayoutHomeLayoutBtDownloadBinding;
import com.fendevan.app.binding.MainLayoutHomeLayoutConnectingBinding;
import com.fendevan.app.binding.MainLayoutHomeLayoutPreviewBinding;
import com.fendevan.app.binding.MainLayoutHomeLayoutProgressBinding;
import com.fendevan.app.binding.MainLayoutHomeLayoutRecordingBinding;
import com.fendevan.app.binding.MainLayoutQuickControllerBinding;
import com.fendevan.app.binding.MainLayoutTopBinding;
import com.fendevan.app.binding.MainMenuLayoutBinding;
import com.fendevan.app.binding.MainPreviewBinding;
import com.fendevan.app.binding.MainPreviewLayoutConnectingLayoutBinding;
import com.fendevan.app.binding.MainPreviewLayoutDeviceNotFoundLayoutBinding;
import com.fendevan.app.binding.MainTitleLayoutBinding;
import com.fendevan.app.binding.VideoShareBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_location:
                checkTag(view, "layout/activity_location_0");
                return new LocationActivityBinding(bindingComponent, view);
            case R.layout.activity_main:
                checkTag(view, "layout/activity_main_0");
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.main_content:
                checkTag(view, "layout/main_content_0");
                return new MainContentBinding(bindingComponent, view);
            case R.layout.main_content_preview_panel:
                checkTag(view, "layout/main_content_preview_panel_0");
                return new MainContentPreviewPanelBinding(bindingComponent, view);
            case R.layout.main_home_content:
                checkTag(view, "layout/main_home_content_0");
                return new MainHomeContentBinding(bindingComponent, view);
            case R.layout.main_home_content_preview_layout:
                checkTag(view, "layout/main_home_content_preview_layout_0");
                return new MainHomeContentPreviewLayoutBinding(bindingComponent, view);
            case R.layout.main_preview_layout:
                checkTag(view, "layout/main_preview_layout_0");
                return new MainPreviewLayoutBinding(bindingComponent, view);
            case R.layout.main_preview_layout_render_layout:
                checkTag(view, "layout/main_preview_layout_render_layout_0");
                return new MainPreviewLayoutRenderLayoutBinding(bindingComponent, view);
            case R.layout.main_status_bar:
                checkTag(view, "layout/main_status_bar_0");
                return new MainStatusBarBinding(bindingComponent, view);
            case R.layout.activity_multi_video_edit:
                checkTag(view, "layout/activity_multi_video_edit_0");
                return new VideoEditorBinding(bindingComponent, view);
            case R.layout.activity_type_select_window:
                checkTag(view, "layout/activity_type_select_window_0");
                return new ActivityColumnBinding(bindingComponent, view);
            case R.layout.activity_video_edit:
                checkTag(view, "layout/activity_video_edit_0");
                return new EditorBinding(bindingComponent, view);
            case R.layout.fr_activity_detail:
                checkTag(view, "layout/fr_activity_detail_0");
                return new DetailStoryBinding(bindingComponent, view);
            case R.layout.fr_activity_detail_item:
                // The landscape variant of this layout is bound by its own class.
                if ("layout-land/fr_activity_detail_item_0".equals(view.getTag())) {
                    return new VerticalPlayerBinding(bindingComponent, view);
                }
                checkTag(view, "layout/fr_activity_detail_item_0");
                return new FullPlayerBinding(bindingComponent, view);
            case R.layout.layout_function_frame:
                checkTag(view, "layout/layout_function_frame_0");
                return new FrameRoundBinding(bindingComponent, view);
            case R.layout.mustard_update_activity:
                checkTag(view, "layout/mustard_update_activity_0");
                return new MustardUpdateActivityBinding(bindingComponent, view);
            case R.layout.activity_video_edit_save:
                checkTag(view, "layout/activity_video_edit_save_0");
                return new VideoShareBinding(bindingComponent, view);
            case R.layout.fr_activity_detail_item_debug_info:
                checkTag(view, "layout/fr_activity_detail_item_debug_info_0");
                return new DebugInfoBinding(bindingComponent, view);
            case R.layout.fr_activity_detail_item_gusture_volume:
                checkTag(view, "layout/fr_activity_detail_item_gusture_volume_0");
                return new GestureVolumeBinding(bindingComponent, view);
            case R.layout.main_content_connecting_tips:
                checkTag(view, "layout/main_content_connecting_tips_0");
                return new MainContentConnectingTipsBinding(bindingComponent, view);
            case R.layout.main_content_state_panel:
                checkTag(view, "layout/main_content_state_panel_0");
                return new MainContentStatePanelBinding(bindingComponent, view);
            case R.layout.main_drawer_menu:
                checkTag(view, "layout/main_drawer_menu_0");
                return new MainDrawerMenuBinding(bindingComponent, view);
            case R.layout.main_gallery:
                checkTag(view, "layout/main_gallery_0");
                return new MainGalleryBinding(bindingComponent, view);
            case R.layout.main_gallery_content:
                checkTag(view, "layout/main_gallery_content_0");
                return new MainGalleryContentBinding(bindingComponent, view);
            case R.layout.main_gallery_content_popup_layout:
                checkTag(view, "layout/main_gallery_content_popup_layout_0");
                return new MainGalleryContentPopupLayoutBinding(bindingComponent, view);
            case R.layout.main_gallery_layout:
                checkTag(view, "layout/main_gallery_layout_0");
                return new MainGalleryLayoutBinding(bindingComponent, view);
            case R.layout.main_gallery_layout_type_select_layout:
                checkTag(view, "layout/main_gallery_layout_type_select_layout_0");
                return new MainGalleryLayoutTypeSelectLayoutBinding(bindingComponent, view);
            case R.layout.main_gallery_type_select_window:
                checkTag(view, "layout/main_gallery_type_select_window_0");
                return new MainGalleryTypeSelectWindowBinding(bindingComponent, view);
            case R.layout.main_header:
                checkTag(view, "layout/main_header_0");
                return new MainHeaderBinding(bindingComponent, view);
            case R.layout.main_header_connecting_layout:
                checkTag(view, "layout/main_header_connecting_layout_0");
                return new MainHeaderConnectingLayoutBinding(bindingComponent, view);
            case R.layout.main_header_disconnected_layout:
                checkTag(view, "layout/main_header_disconnected_layout_0");
                return new MainHeaderDisconnectedLayoutBinding(bindingComponent, view);
            case R.layout.main_header_recording_layout:
                checkTag(view, "layout/main_header_recording_layout_0");
                return new MainHeaderRecordingLayoutBinding(bindingComponent, view);
            case R.layout.main_header_status_layout:
                checkTag(view, "layout/main_header_status_layout_0");
                return new MainHeaderStatusLayoutBinding(bindingComponent, view);
            case R.layout.main_home:
                checkTag(view, "layout/main_home_0");
                return new MainHomeBinding(bindingComponent, view);
            case R.layout.main_home_content_bt_download_layout:
                checkTag(view, "layout/main_home_content_bt_download_layout_0");
                return new MainHomeContentBtDownloadLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_connectivity_bar_layout:
                checkTag(view, "layout/main_home_content_connectivity_bar_layout_0");
                return new MainHomeContentConnectivityBarLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_connectivity_layout:
                checkTag(view, "layout/main_home_content_connectivity_layout_0");
                return new MainHomeContentConnectivityLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_cover_layout:
                checkTag(view, "layout/main_home_content_cover_layout_0");
                return new MainHomeContentCoverLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_overlay_layout:
                checkTag(view, "layout/main_home_content_overlay_layout_0");
                return new MainHomeContentOverlayLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_progress_layout:
                checkTag(view, "layout/main_home_content_progress_layout_0");
                return new MainHomeContentProgressLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_recording_layout:
                checkTag(view, "layout/main_home_content_recording_layout_0");
                return new MainHomeContentRecordingLayoutBinding(bindingComponent, view);
            case R.layout.main_home_content_status_layout:
                checkTag(view, "layout/main_home_content_status_layout_0");
                return new MainHomeContentStatusLayoutBinding(bindingComponent, view);
            case R.layout.main_home_recording_bar:
                checkTag(view, "layout/main_home_recording_bar_0");
                return new MainHomeRecordingBarBinding(bindingComponent, view);
            case R.layout.main_home_render:
                checkTag(view, "layout/main_home_render_0");
                return new MainHomeRenderBinding(bindingComponent, view);
            case R.layout.main_home_status_layer:
                checkTag(view, "layout/main_home_status_layer_0");
                return new MainHomeStatusLayerBinding(bindingComponent, view);
            case R.layout.main_layout_download_bar:
                checkTag(view, "layout/main_layout_download_bar_0");
                return new MainLayoutDownloadBarBinding(bindingComponent, view);
            case R.layout.main_layout_gallery:
                checkTag(view, "layout/main_layout_gallery_0");
                return new MainLayoutGalleryBinding(bindingComponent, view);
            case R.layout.main_layout_home:
                checkTag(view, "layout/main_layout_home_0");
                return new MainLayoutHomeBinding(bindingComponent, view);
            case R.layout.main_layout_home_layout_activities:
                checkTag(view, "layout/main_layout_home_layout_activities_0");
                return new MainLayoutHomeLayoutActivitiesBinding(bindingComponent, view);
            case R.layout.main_layout_home_layout_bt_download:
                checkTag(view, "layout/main_layout_home_layout_bt_download_0");
                return new MainLayoutHomeLayoutBtDownloadBinding(bindingComponent, view);
            case R.layout.main_layout_home_layout_connecting:
                checkTag(view, "layout/main_layout_home_layout_connecting_0");
                return new MainLayoutHomeLayoutConnectingBinding(bindingComponent, view);
            case R.layout.main_layout_home_layout_preview:
                checkTag(view, "layout/main_layout_home_layout_preview_0");
                return new MainLayoutHomeLayoutPreviewBinding(bindingComponent, view);
            case R.layout.main_layout_home_layout_progress:
                checkTag(view, "layout/main_layout_home_layout_progress_0");
                return new MainLayoutHomeLayoutProgressBinding(bindingComponent, view);
            case R.layout.main_layout_home_layout_recording:
                checkTag(view, "layout/main_layout_home_layout_recording_0");
                return new MainLayoutHomeLayoutRecordingBinding(bindingComponent, view);
            case R.layout.main_layout_quick_controller:
                checkTag(view, "layout/main_layout_quick_controller_0");
                return new MainLayoutQuickControllerBinding(bindingComponent, view);
            case R.layout.main_layout_top:
                checkTag(view, "layout/main_layout_top_0");
                return new MainLayoutTopBinding(bindingComponent, view);
            case R.layout.main_menu_layout:
                checkTag(view, "layout/main_menu_layout_0");
                return new MainMenuLayoutBinding(bindingComponent, view);
            case R.layout.main_preview:
                checkTag(view, "layout/main_preview_0");
                return new MainPreviewBinding(bindingComponent, view);
            case R.layout.main_preview_layout_connecting_layout:
                checkTag(view, "layout/main_preview_layout_connecting_layout_0");
                return new MainPreviewLayoutConnectingLayoutBinding(bindingComponent, view);
            case R.layout.main_preview_layout_device_not_found_layout:
                checkTag(view, "layout/main_preview_layout_device_not_found_layout_0");
                return new MainPreviewLayoutDeviceNotFoundLayoutBinding(bindingComponent, view);
            case R.layout.main_title_layout:
                checkTag(view, "layout/main_title_layout_0");
                return new MainTitleLayoutBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has a merge root, so none binds several root views.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_location_0":
                return R.layout.activity_location;
            case "layout/activity_multi_video_edit_0":
                return R.layout.activity_multi_video_edit;
            case "layout/activity_type_select_window_0":
                return R.layout.activity_type_select_window;
            case "layout/activity_video_edit_0":
                return R.layout.activity_video_edit;
            case "layout/fr_activity_detail_0":
                return R.layout.fr_activity_detail;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/main_content_0":
                return R.layout.main_content;
            case "layout/main_content_preview_panel_0":
                return R.layout.main_content_preview_panel;
            case "layout/main_home_content_0":
                return R.layout.main_home_content;
            case "layout/main_home_content_preview_layout_0":
                return R.layout.main_home_content_preview_layout;
            case "layout/main_preview_layout_0":
                return R.layout.main_preview_layout;
            case "layout/main_preview_layout_render_layout_0":
                return R.layout.main_preview_layout_render_layout;
            case "layout/main_status_bar_0":
                return R.layout.main_status_bar;
            case "layout/layout_function_frame_0":
                return R.layout.layout_function_frame;
            case "layout/mustard_update_activity_0":
                return R.layout.mustard_update_activity;
            case "layout/fr_activity_detail_item_0":
            case "layout-land/fr_activity_detail_item_0":
                return R.layout.fr_activity_detail_item;
            case "layout/activity_video_edit_save_0":
                return R.layout.activity_video_edit_save;
            case "layout/fr_activity_detail_item_debug_info_0":
                return R.layout.fr_activity_detail_item_debug_info;
            case "layout/fr_activity_detail_item_gusture_volume_0":
                return R.layout.fr_activity_detail_item_gusture_volume;
            case "layout/main_content_connecting_tips_0":
                return R.layout.main_content_connecting_tips;
            case "layout/main_content_state_panel_0":
                return R.layout.main_content_state_panel;
            case "layout/main_drawer_menu_0":
                return R.layout.main_drawer_menu;
            case "layout/main_gallery_0":
                return R.layout.main_gallery;
            case "layout/main_gallery_content_0":
                return R.layout.main_gallery_content;
            case "layout/main_gallery_content_popup_layout_0":
                return R.layout.main_gallery_content_popup_layout;
            case "layout/main_gallery_layout_0":
                return R.layout.main_gallery_layout;
            case "layout/main_gallery_layout_type_select_layout_0":
                return R.layout.main_gallery_layout_type_select_layout;
            case "layout/main_gallery_type_select_window_0":
                return R.layout.main_gallery_type_select_window;
            case "layout/main_header_0":
                return R.layout.main_header;
            case "layout/main_header_connecting_layout_0":
                return R.layout.main_header_connecting_layout;
            case "layout/main_header_disconnected_layout_0":
                return R.layout.main_header_disconnected_layout;
            case "layout/main_header_recording_layout_0":
                return R.layout.main_header_recording_layout;
            case "layout/main_header_status_layout_0":
                return R.layout.main_header_status_layout;
            case "layout/main_home_0":
                return R.layout.main_home;
            case "layout/main_home_content_bt_download_layout_0":
                return R.layout.main_home_content_bt_download_layout;
            case "layout/main_home_content_connectivity_bar_layout_0":
                return R.layout.main_home_content_connectivity_bar_layout;
            case "layout/main_home_content_connectivity_layout_0":
                return R.layout.main_home_content_connectivity_layout;
            case "layout/main_home_content_cover_layout_0":
                return R.layout.main_home_content_cover_layout;
            case "layout/main_home_content_overlay_layout_0":
                return R.layout.main_home_content_overlay_layout;
            case "layout/main_home_content_progress_layout_0":
                return R.layout.main_home_content_progress_layout;
            case "layout/main_home_content_recording_layout_0":
                return R.layout.main_home_content_recording_layout;
            case "layout/main_home_content_status_layout_0":
                return R.layout.main_home_content_status_layout;
            case "layout/main_home_recording_bar_0":
                return R.layout.main_home_recording_bar;
            case "layout/main_home_render_0":
                return R.layout.main_home_render;
            case "layout/main_home_status_layer_0":
                return R.layout.main_home_status_layer;
            case "layout/main_layout_download_bar_0":
                return R.layout.main_layout_download_bar;
            case "layout/main_layout_gallery_0":
                return R.layout.main_layout_gallery;
            case "layout/main_layout_home_0":
                return R.layout.main_layout_home;
            case "layout/main_layout_home_layout_activities_0":
                return R.layout.main_layout_home_layout_activities;
            case "layout/main_layout_home_layout_bt_download_0":
                return R.layout.main_layout_home_layout_bt_download;
            case "layout/main_layout_home_layout_connecting_0":
                return R.layout.main_layout_home_layout_connecting;
            case "layout/main_layout_home_layout_preview_0":
                return R.layout.main_layout_home_layout_preview;
            case "layout/main_layout_home_layout_progress_0":
                return R.layout.main_layout_home_layout_progress;
            case "layout/main_layout_home_layout_recording_0":
                return R.layout.main_layout_home_layout_recording;
            case "layout/main_layout_quick_controller_0":
                return R.layout.main_layout_quick_controller;
            case "layout/main_layout_top_0":
                return R.layout.main_layout_top;
            case "layout/main_menu_layout_0":
                return R.layout.main_menu_layout;
            case "layout/main_preview_0":
                return R.layout.main_preview;
            case "layout/main_preview_layout_connecting_layout_0":
                return R.layout.main_preview_layout_connecting_layout;
            case "layout/main_preview_layout_device_not_found_layout_0":
                return R.layout.main_preview_layout_device_not_found_layout;
            case "layout/main_title_layout_0":
                return R.layout.main_title_layout;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static void checkTag(View view, String expected) {
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
                "_all",
                "clickHandler",
                "editor",
                "frameRatio",
                "frameRatioModel",
                "label",
                "viewModel"};
    }
}
