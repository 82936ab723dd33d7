package com.alvavia.fr.app.ui.mustard.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRChannelPlayerView;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.models.FrontRowStatus;
import com.fendevan.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old gallery, opened in portrait as the home grid opens it, shows the tapped item's page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private ActivityController<ActivityDetailActivity> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** A stored activity of this device: id and type (2 video, 4 photo), 1920x1080, 12 s. */
    private void store(long id, int type) {
        BookRecord record = new BookRecord();
        record.setTimestamp(id);
        record.setStatus(type);
        record.setOwnerId(1_600_000_000_000L + id);
        record.setSortOrder(12000);
        record.setLanguage(SharedPrefsHelper.getDbTag(app));
        record.setProgress(1920);
        record.setRating(1080);
        App.getAppComponent(app).getLocalActivityDao().insert(record);
    }

    /** The page shown: GalleryUtils.startDetailActivity's intent for the home grid's "all" type. */
    private View open() {
        Intent intent = new Intent(app, ActivityDetailActivity.class).putExtra("index", 0).putExtra("type", 0)
                .putExtra("option", 0).putExtra("thumbnail_ready", false);
        controller = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ActivityDetailActivity) controller.get()).getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void aPhotoOpensOnItsPage() {
        store(1, 4);
        View page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.detail_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_video_player).getVisibility());
    }

    @Test
    public void aPhotoPageLoadsItsThumbImageFromTheCamera() {
        store(1, 4);
        BookRecord record = App.getAppComponent(app).getLocalActivityDao().load(1L);
        record.setTitle("IMG_1.thm");
        record.setPath("7");
        App.getAppComponent(app).getLocalActivityDao().update(record);
        App.getAppComponent(app).getDeviceStateManager().getDeviceState().frontRowStatus =
                new FrontRowStatus.Builder().setBattery(1f).setWifiConnected(true).setWifiIp("127.0.0.1").setHttpPort(80).build();
        open();
        ActivityDetailFragment page = (ActivityDetailFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("http://127.0.0.1:80/IMG_1.thm", page.getPreviewUrl());
    }

    @Test
    public void aLiveStreamSharesItsLink() {
        store(1, 3);
        BookRecord record = App.getAppComponent(app).getLocalActivityDao().load(1L);
        record.setCover("https://youtu.be/live1");
        App.getAppComponent(app).getLocalActivityDao().update(record);
        open();
        controller.get().findViewById(R.id.detail_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the share window's targets: Facebook, Twitter, Link, More
        GridView targets = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gvShareTargets);
        targets.performItemClick(null, 2, 2);
        assertEquals("https://youtu.be/live1", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aVideoPageHoldsItsPlayer() {
        store(1, 2);
        View page = open();
        ViewGroup container = page.findViewById(R.id.rlVideoPlayerContainer);
        assertTrue(container.getChildAt(0) instanceof FRChannelPlayerView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video_player).getVisibility());
    }
}
