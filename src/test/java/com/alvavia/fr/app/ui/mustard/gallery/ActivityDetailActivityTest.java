package com.alvavia.fr.app.ui.mustard.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivity;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRChannelPlayerView;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.FrontRowStatus;
import com.fendevan.app.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old gallery, opened in portrait as the home grid opens it, shows the tapped item's page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    private ActivityController<ActivityDetailActivity> controller;

    @After
    public void close() throws ReflectiveOperationException {
        if (controller != null) controller.pause().stop().destroy();
        // the last tap's time is static: a later test's younger clock would take its taps for repeats
        Field last = Throttle.class.getDeclaredField("sLastCallTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** A stored activity of this device: id and type (2 video, 4 photo), 1920x1080, 12 s. */
    private void store(long id, int type) {
        LocalActivity record = new LocalActivity();
        record.setActivityId(id);
        record.setActivityType(type);
        record.setStartTime(1_600_000_000_000L + id);
        record.setDuration(12000);
        record.setDbTag(SharedPrefsHelper.getDbTag(app));
        record.setVideoWidth(1920);
        record.setVideoHeight(1080);
        App.getAppComponent(app).getLocalActivityDao().insert(record);
    }

    /** What the camera screen's gallery thumbnail opens: the newest stored item, in the gallery the debug flag picks. */
    public static Intent fromTheCameraThumbnail() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CameraActivity.class).putExtra(CameraActivity.KEY_MODULE, CameraActivity.MODULE_VIDEO)
                .putExtra(CameraActivity.KEY_LIVE_PLATFORM, 0);
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        camera.get().findViewById(R.id.ivThumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera.pause().stop();
        return shadowOf(camera.get()).getNextStartedActivity();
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
    public void withNothingStoredTheScreenCloses() {
        Intent intent = new Intent(app, ActivityDetailActivity.class).putExtra("index", 0).putExtra("type", 0)
                .putExtra("option", 0).putExtra("thumbnail_ready", false);
        controller = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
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
        LocalActivity record = App.getAppComponent(app).getLocalActivityDao().load(1L);
        record.setThumbImage("IMG_1.thm");
        record.setUserId("7");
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
        LocalActivity record = App.getAppComponent(app).getLocalActivityDao().load(1L);
        record.setPreviewUrl("https://youtu.be/live1");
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
    public void aDownloadedVideoReadsPositionThenDurationAndTakesTapsOnSaveAndFullscreen() throws Exception {
        store(1, 2);
        LocalActivity record = App.getAppComponent(app).getLocalActivityDao().load(1L);
        record.setCachePath(folder.newFile("clip.mp4").getPath());
        App.getAppComponent(app).getLocalActivityDao().update(record);
        controller = Robolectric.buildActivity(ActivityDetailActivity.class, fromTheCameraThumbnail()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ActivityDetailActivity activity = (ActivityDetailActivity) controller.get();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();

        List<String> times = new ArrayList<>();
        ViewGroup controls = page.findViewById(R.id.layout_bottom);
        for (int i = 0; i < controls.getChildCount(); i++) {
            if (controls.getChildAt(i) instanceof TextView) times.add(((TextView) controls.getChildAt(i)).getText().toString());
        }
        assertEquals("position, then the 12 s duration", Arrays.asList("00:00", "00:12"), times);

        assertTrue("save and share", tap(activity, page.findViewById(R.id.ivSaveAndShare)));
        assertTrue("fullscreen", tap(activity, page.findViewById(R.id.fullscreen)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    /** A finger down at the view's centre and up again: true when that view took the press. */
    private static boolean tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // in a pager a press shows after the tap timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        boolean pressed = view.isPressed();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // the page drops a tap within half a second of the one before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return pressed;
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
