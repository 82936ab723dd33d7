package com.alvavia.fr.app.ui.mustard.searching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.devices.scan.ImmutableBluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.ScanResultChangeEvent;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.pairing.PairingActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.fendevan.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The "no device bound" screen: the account check when it opens, and the pairing screen's answer. */
@RunWith(RobolectricTestRunner.class)
public class NoBoundDevicePresenterTest {

    /** The real App whose scan has already found two cameras and is still running. */
    public static class TwoCamerasApp extends App {
        private DeviceScanManager scan;

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getDeviceScanManager", () -> {
                if (scan == null) {
                    scan = new DeviceScanManager(this) {
                        @Override
                        public bolts.Task<Void> startSearching() {
                            return bolts.Task.forResult(null);
                        }
                    };
                    List<BluetoothDeviceScanResult> found = scan.getScanResults().toBlocking().value();
                    found.add(camera("00:11:22:33:44:55"));
                    found.add(camera("00:11:22:33:44:66"));
                }
                return scan;
            });
        }
    }

    /** The real App whose scan holds one camera, which reports itself again once searching starts. */
    public static class OneCameraApp extends App {
        private DeviceScanManager scan;

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getDeviceScanManager", () -> {
                if (scan == null) {
                    BluetoothDeviceScanResult found = camera("00:11:22:33:44:55");
                    scan = new DeviceScanManager(this) {
                        @Override
                        public bolts.Task<Void> startSearching() {
                            return bolts.Task.forResult(null);
                        }

                        @Override
                        public Observable<ScanResultChangeEvent> observeResultChanges() {
                            return Observable.just(new ScanResultChangeEvent(ScanResultChangeEvent.Action.UPDATE, found))
                                    .concatWith(Observable.never());
                        }
                    };
                    scan.getScanResults().toBlocking().value().add(found);
                }
                return scan;
            });
        }
    }

    private static BluetoothDeviceScanResult camera(String mac) {
        return ImmutableBluetoothDeviceScanResult.builder().version((byte) 1).realAddress(mac)
                .name("Cam").type((byte) 1).status((byte) 8)
                .device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).build();
    }

    private static DeviceSearchingActivity open(boolean forResult) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceSearchingActivity.class);
        i.putExtra(DeviceSearchingActivity.KEY_STARTED_FOR_RESULT, forResult);
        return Robolectric.buildActivity(DeviceSearchingActivity.class, i).setup().get();
    }

    private static Intent waitForNextActivity(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // a system request (Bluetooth, location) the screen makes on its own
            }
        }
        return next;
    }

    @Test
    public void accountThatAlreadyHasACameraGoesHomeAndAnExpiredLoginBackToStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (BackendStandIn backend = new BackendStandIn()) {
            LoginDialogs.getLoginPrefs(app).saveUserInfo(BackendStandIn.SESSION);
            SessionManager.loadSession(app);
            backend.deviceList = BackendStandIn.ONE_DEVICE;
            DeviceSearchingActivity bound = open(false);
            assertEquals(MainActivity.class.getName(), waitForNextActivity(app).getComponent().getClassName());
            assertTrue(bound.isFinishing());

            backend.deviceList = BackendStandIn.LOGIN_EXPIRED;
            DeviceSearchingActivity expired = open(false);
            Intent start = waitForNextActivity(app);
            assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
            assertTrue(expired.isFinishing());
            assertNull(SessionManager.getCurrentSession());
        }
    }

    @Test
    public void withNoCameraFoundTheGuidePagesTurnWithTheirDots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (BackendStandIn backend = new BackendStandIn()) {
            LoginDialogs.getLoginPrefs(app).saveUserInfo(BackendStandIn.SESSION);
            SessionManager.loadSession(app);
            // as the start screen sends a user with no camera after login
            Intent i = new Intent(app, DeviceSearchingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("action", 1);
            DeviceSearchingActivity activity = Robolectric.buildActivity(DeviceSearchingActivity.class, i).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ViewPager pages = (ViewPager) activity.findViewById(R.id.svpGuidePages);
            ViewGroup dots = (ViewGroup) activity.findViewById(R.id.sdiPageIndicator);
            assertEquals(3, pages.getAdapter().getCount());
            assertEquals(3, dots.getChildCount());

            // a swipe to the left
            int[] at = new int[2];
            pages.getLocationInWindow(at);
            float y = at[1] + pages.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, y, 0));
            for (int x = 260; x >= 40; x -= 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, pages.getCurrentItem());
            assertTrue(dots.getChildAt(1).isSelected());
            assertFalse(dots.getChildAt(0).isSelected());
        }
    }

    @Test
    public void pairingThatCouldNotOpenTheCameraAsksForARebootAndNoFetchedCameraIsNoSuccess() {
        DeviceSearchingActivity activity = open(true);
        // OK from the pairing screen counts only for a camera whose info this screen fetched
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());

        activity.onActivityResult(1, PairingActivity.RESULT_OPEN_BT_SERVER_FAILED, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // the title names the camera that could not be reached
        assertEquals("Cannot connect to " + DeviceResources.getCurrentModelName(activity),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void choosingACameraWithoutNetworkOnlySaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceSearchingActivity activity = open(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String mac = "00:11:22:33:44:55";
        activity.handleClickBindDevice(ImmutableBluetoothDeviceScanResult.builder().version((byte) 1).realAddress(mac)
                .name("Cam").type((byte) 1).status((byte) 8)
                .device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull("no connecting dialog", ShadowDialog.getLatestDialog());
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull("no pairing screen, only the permission request", i.getComponent());
        }
    }

    @Test
    public void aSecondSearchShowsTheOneCameraItFound() {
        DeviceSearchingActivity activity = open(true);
        activity.showOneDevice(camera("00:11:22:33:44:55"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.showSearching();
        activity.showOneDevice(camera("00:11:22:33:44:66"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cam - 00:11:22:33:44:66", ((TextView) activity.findViewById(R.id.tvDeviceInfo)).getText().toString());
    }

    @Test
    @Config(application = TwoCamerasApp.class)
    public void withTwoCamerasFoundPairTakesTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(app, DeviceSearchingActivity.class);
        i.putExtra(DeviceSearchingActivity.KEY_ACTION, DeviceSearchingActivity.ACTION_SHOW_DEVICES);
        i.putExtra(DeviceSearchingActivity.KEY_STARTED_FOR_RESULT, true);
        DeviceSearchingActivity activity = Robolectric.buildActivity(DeviceSearchingActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView list = (ListView) activity.findViewById(R.id.lvDeviceList);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        shadowOf(list).performItemClick(1);
        activity.findViewById(R.id.tvBtnPair).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the tapped camera goes on to binding, which here stops at the network check
        assertEquals(app.getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = OneCameraApp.class)
    public void theOneCameraNearbyIsFoundOnceAndWithinAShortSearch() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            List<String> heard = new ArrayList<>();
            DeviceSearchHelper.DeviceSearchListener listener = new DeviceSearchHelper.DeviceSearchListener() {
                @Override public void onNoDeviceFound() {
                    heard.add("none");
                }

                @Override public void onDeviceFound(BluetoothDeviceScanResult result) {
                    heard.add("one " + result.realAddress());
                }

                @Override public void onDevicesFound(List<BluetoothDeviceScanResult> list) {
                    heard.add("two");
                }

                @Override public void onSingleDeviceFound(BluetoothDeviceScanResult result) {
                    heard.add("first " + result.realAddress());
                }
            };
            // a 5 s search that stops at the first camera, and a 10 s one that waits for a second
            DeviceSearchHelper.searchAllDevices(RuntimeEnvironment.getApplication(), 5, listener, true);
            DeviceSearchHelper.searchAllDevices(RuntimeEnvironment.getApplication(), 10, listener, false);
            for (int second = 0; second <= 10; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("first 00:11:22:33:44:55", "one 00:11:22:33:44:55"), heard);
        } finally {
            RxJavaHooks.reset();
        }
    }
}
