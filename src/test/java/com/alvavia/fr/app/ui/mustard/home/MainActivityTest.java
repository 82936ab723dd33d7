package com.alvavia.fr.app.ui.mustard.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.FreshProcess;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;
import com.alvavia.fr.app.ui.mustard.base.lib.BTConnectListener;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselLayoutManager;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivity;
import com.alvavia.fr.app.ui.mustard.update.FROSUpdateDialog;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;
import com.fendevan.app.R;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;
import rx.Single;

/** The home screen: it stays for a logged-in user whose account still lists the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainActivityTest.HomeApp.class)
public class MainActivityTest {

    /** The real App; with {@link #connected} set, the camera is the tests' device, on Bluetooth, and it keeps every answer pending. */
    public static class HomeApp extends App {
        static boolean connected;
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.onBluetooth(this,
                (call, arg) -> pending(call)));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager", () -> connected ? device.get() : null);
        }

        private static Object pending(String call) {
            for (Class<?> api : new Class<?>[]{CameraServiceApi.class, FRTextApiService.class}) {
                for (Method method : api.getMethods()) {
                    if (method.getName().equals(call)) {
                        return method.getReturnType() == Single.class ? Observable.never().toSingle() : Observable.never();
                    }
                }
            }
            return null;
        }
    }

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HomeApp.connected = false;
        SessionManager.logout(RuntimeEnvironment.getApplication());
    }

    private MainActivity startHome() throws Exception {
        FreshProcess.deviceStreams();
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: the downloader's service binds as on a phone
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginDialogs.getLoginPrefs(app).saveUserInfo(BackendStandIn.SESSION);
        SessionManager.loadSession(app);

        try (BackendStandIn backend = new BackendStandIn()) {
            backend.deviceList = BackendStandIn.ONE_DEVICE;
            // the start screen has fetched and stored the account's device
            RxDeviceHelper.fetchBoundDevice(app, 7, "t7").toBlocking().value();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return controller.get();
    }

    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pass(Duration.ofSeconds(1));
    }

    /** The phone starts a Bluetooth connection to the camera. */
    private static BTConnectListener startConnecting() {
        BTConnectListener bluetooth = new BTConnectListener(true) {
        };
        bluetooth.onStartConnecting();
        pass(Duration.ofSeconds(1));
        return bluetooth;
    }

    private static void assertUpdateOffered() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof FROSUpdateDialog && dialog.isShowing());
    }

    private static Intent nextCameraStart() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(next), CameraActivity.class.getName(),
                next == null ? null : next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aLoggedInUserWithABoundDeviceStaysHome() throws Exception {
        MainActivity activity = startHome();
        assertFalse(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(String.valueOf(next), next);
    }

    @Test
    public void theAvatarOpensTheMenuWithTheUsersNameEmailAndCacheSize() throws Exception {
        File thumbs = new File(FileUtils.rootDir, "FrontRow-Cam/.thumb");
        thumbs.mkdirs();
        Files.write(new File(thumbs, "a.jpg").toPath(), new byte[2048]);
        MainActivity activity = startHome();
        activity.findViewById(R.id.ivMainAvatar).performClick();
        pass(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.mActivityMainBinding.drawerLayout;
        // as the next frame does: the drawer settles open
        drawer.computeScroll();
        pass(Duration.ofMillis(100));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        for (String text : new String[]{"Ann", "a@x", "2 kB"}) {
            ArrayList<View> shown = new ArrayList<>();
            activity.mActivityMainBinding.menuLayout.menuContainer.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(text, 1, shown.size());
        }
    }

    @Test
    public void aTapOnThePreviewOpensTheCamera() throws Exception {
        HomeApp.connected = true;
        MainActivity activity = startHome();
        tap(activity.mActivityMainBinding.home.render.renderTouchArea, 10, 10);
        nextCameraStart();
    }

    @Test
    public void aTapCentresEachDockModeAndASecondTapOpensTheCameraInIt() throws Exception {
        HomeApp.connected = true;
        RecyclerView dock = startHome().mActivityMainBinding.home.rvDock;
        CarouselLayoutManager carousel = (CarouselLayoutManager) dock.getLayoutManager();
        // story, Facebook live, camera, YouTube live: their positions and the camera's module and live platform
        int[][] modes = {{2, CameraActivity.MODULE_STORY, 0}, {0, CameraActivity.MODULE_LIVE, 1},
                {1, CameraActivity.MODULE_VIDEO, 0}, {3, CameraActivity.MODULE_LIVE, 2}};
        for (int[] mode : modes) {
            View item = carousel.findViewByPosition(mode[0]);
            tap(dock, (item.getLeft() + item.getRight()) / 2f, dock.getHeight() / 2f);
            assertEquals(mode[0], carousel.getCurrentPosition());
            assertEquals(dock.getWidth(), item.getLeft() + item.getRight());
            tap(dock, dock.getWidth() / 2f, dock.getHeight() / 2f);
            Intent next = nextCameraStart();
            assertEquals(mode[1], next.getIntExtra(CameraActivity.KEY_MODULE, -1));
            assertEquals(mode[2], next.getIntExtra(CameraActivity.KEY_LIVE_PLATFORM, -1));
        }
        // back from the camera, the dock shows again
        controller.pause().stop().restart().start().resume();
        pass(Duration.ofSeconds(1));
        assertEquals(1f, dock.getAlpha(), 0f);
    }

    @Test
    public void anUpdateTheDeviceReportsWhileConnectingIsOfferedOnceConnected() throws Exception {
        HomeApp.connected = true;
        MainActivity activity = startHome();
        BTConnectListener bluetooth = startConnecting();
        activity.onFROSUpdateState(true, new LLFRUpdateState.Builder()
                .setType(LLFRUpdateState.Type.UPDATE_AVAILABLE).setIsFirmware(false).build());
        bluetooth.onConnected();
        pass(Duration.ofSeconds(5));
        pass(Duration.ofSeconds(31));
        assertUpdateOffered();
    }

    @Test
    public void anUpdateTheDeviceReportsOnceConnectedIsOffered() throws Exception {
        HomeApp.connected = true;
        MainActivity activity = startHome();
        BTConnectListener bluetooth = startConnecting();
        bluetooth.onConnected();
        pass(Duration.ofSeconds(1));
        activity.onFROSUpdateState(true, new LLFRUpdateState.Builder()
                .setType(LLFRUpdateState.Type.UPDATE_AVAILABLE).setIsFirmware(false).build());
        pass(Duration.ofSeconds(6));
        assertUpdateOffered();
    }

    @Test
    public void aPullUpDragThatIsCancelledSettles() throws Exception {
        PullUpStackLayout pullUp = startHome().mActivityMainBinding.pullUpStackLayout;
        long now = SystemClock.uptimeMillis();
        pullUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pullUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 250, 0));
        // a parent (the drawer) takes the gesture
        pullUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_CANCEL, 10, 250, 0));
        pass(Duration.ofSeconds(1));
        assertFalse(pullUp.isMoving());
    }
}
