package com.alvavia.fr.app.ui.mustard.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.FreshProcess;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TaggedObservable;
import com.alvavia.fr.app.ui.mustard.base.ui.PullToRefreshPinnedHeaderListView;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.greendao.RtmpServer;
import com.alvavia.fr.greendao.RtmpServerDao;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveAccount;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.WiFiListItem;
import com.alvavia.fr.models.WiFiScanResult;
import com.fendevan.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import rx.Observable;
import rx.Single;
import rx.subjects.BehaviorSubject;

/** The camera screen, opened in a mode as the home screen opens it, with the tests' camera on Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CameraActivityTest.CameraApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /** The real App; the camera answers each call as {@link #answer} says, or keeps it pending. */
    public static class CameraApp extends App {
        static BiFunction<String, Object, Object> answer;
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.onBluetooth(this, CameraApp::reply));
        private DeviceStateManager states;

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), Map.of("getMultiTextClientManager", device, "getDeviceStateManager", this::states));
        }

        /** The device's state as the app keeps it, read over the Bluetooth bridge. */
        private DeviceStateManager states() {
            if (states == null) {
                states = new DeviceStateManager(streams(this), super.getComponent().getDevicePreference());
            }
            return states;
        }

        private static Object reply(String call, Object arg) {
            Object given = answer.apply(call, arg);
            if (given != null) return given;
            boolean single = Stream.of(CameraServiceApi.class, FRTextApiService.class).flatMap(api -> Stream.of(api.getMethods()))
                    .anyMatch(method -> method.getName().equals(call) && method.getReturnType() == Single.class);
            return single ? Observable.never().toSingle() : Observable.never();
        }

        private static FRMultiTextClientManager streams(Context context) {
            CameraServiceApi camera = ComponentOverrides.stub(CameraServiceApi.class, CameraApp::reply);
            FRTextApiService text = ComponentOverrides.stub(FRTextApiService.class, CameraApp::reply);
            return new FRMultiTextClientManager(context) {
                @Override public boolean isBluetoothOn() {
                    return true;
                }

                @Override public TaggedObservable<CameraServiceApi> getBluetoothFirstBridgeWithProtocol() {
                    return new TaggedObservable<>(Observable.just(camera), "btc");
                }

                @Override public Observable<FRTextApiService> getBtcService(String id) {
                    return Observable.just(text);
                }
            };
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws IllegalAccessException {
        FreshProcess.deviceStreams();
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private ActivityController<CameraActivity> opened;

    private CameraActivity open(int module, int livePlatform) {
        Intent intent = new Intent(app, CameraActivity.class).putExtra(CameraActivity.KEY_MODULE, module)
                .putExtra(CameraActivity.KEY_LIVE_PLATFORM, livePlatform);
        ShadowChoreographer.setPaused(true);
        opened = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraActivity activity = opened.get();
        App.getAppComponent(app).getDeviceStateManager().resubscribeAll(app);
        settle();
        return activity;
    }

    private static LLSettingInfo settings(boolean enoughSpace) {
        LLSettingInfo.Builder sent = new LLSettingInfo.Builder().live_count(0).video_count(0).photo_count(0).sound_level(5)
                .isMicrophoneMute(false).screen_brightness_auto(true).screen_brightness(5).isNeedScreenLock(false)
                .currentVideoResolution("1080P").isEnoughSpaceRecord(enoughSpace);
        sent.supportedVideoResolution = Arrays.asList("1080P", "2K", "4K");
        return sent.build();
    }

    private static Single<Response<FrontRowStatus>> onHomeWifi(float battery) {
        return Single.just(Response.success(new FrontRowStatus.Builder().setWifiOn(true).setWifiConnected(true).setWifiSsid("Home")
                .setBattery(battery).build()));
    }

    /** The view a tap at (x, y) on the screen goes to: the last drawn there that is clickable or holds no views. */
    private static View tapped(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = tapped(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        return view.isClickable() || !(view instanceof ViewGroup) ? view : null;
    }

    /** control lies wholly on the screen, and a tap at its centre goes to it. */
    private static void assertTapReaches(View screen, View control) {
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        String name = control.toString();
        assertTrue(name + " off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= screen.getWidth()
                && at[1] + control.getHeight() <= screen.getHeight());
        View hit = tapped(screen, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        while (hit != null && hit != control && hit.getParent() instanceof View) {
            hit = (View) hit.getParent();
        }
        assertSame(name, control, hit);
    }

    @Test
    public void theResolutionWindowListsTheResolutionsTheCameraSends() {
        // the camera sends its settings without frame rates
        CameraApp.answer = (call, arg) -> "getSettingInfo".equals(call) ? Observable.just(Response.success(settings(true))) : null;
        CameraActivity activity = open(CameraActivity.MODULE_VIDEO, 0);

        activity.tvStorageRemain.performClick();
        settle();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        LinearLayout rows = (LinearLayout) window.getContentView().findViewById(R.id.llResolutionsContainer);
        assertEquals(3, rows.getChildCount());
        assertEquals("2.7K", ((TextView) rows.getChildAt(1).findViewById(R.id.tvResolution)).getText().toString());
    }

    @Test
    public void theSpeedWindowOpensWithNoSpeedsAndSendsNoSpeedTheCameraDidNotReport() {
        // the camera lists no time-lapse speeds yet
        BehaviorSubject<Response<LLSettingInfo>> sent = BehaviorSubject.create(Response.success(speeds(10)));
        List<Object> speedsSet = new ArrayList<>();
        CameraApp.answer = (call, arg) -> {
            if ("setTimeLapseSpeed".equals(call)) speedsSet.add(arg);
            return "getSettingInfo".equals(call) ? sent : null;
        };
        CameraActivity camera = open(CameraActivity.MODULE_TIMELAPSE, 0);
        camera.tvTimelapseSpeed.performClick();
        settle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().dismiss();

        // then it lists 5x, 10x and 15x at 10x; later it runs at 30x, a speed it does not list
        sent.onNext(Response.success(speeds(10, 5, 10, 15)));
        settle();
        camera.tvTimelapseSpeed.performClick();
        settle();
        shadowOf(app).getLatestPopupWindow().dismiss();
        sent.onNext(Response.success(speeds(30, 5, 10, 15)));
        settle();
        camera.tvTimelapseSpeed.performClick();
        settle();
        assertTrue(speedsSet.toString(), !speedsSet.contains(5));
    }

    /** Settings at the current time-lapse speed, listing the given speeds. */
    private static LLSettingInfo speeds(int current, Integer... supported) {
        LLSettingInfo.Builder sent = settings(true).newBuilder();
        sent.supportedTimeLapseSpeed = Arrays.asList(supported);
        sent.currentTimeLapseSpeed = current;
        return sent.build();
    }

    @Test
    public void everyBottomControlShowsOnANarrowPhoneAndTakesItsOwnTap() {
        // the camera's storage is full and its battery low, so every control of the video mode shows
        CameraApp.answer = (call, arg) -> "getSettingInfo".equals(call) ? Observable.just(Response.success(settings(false)))
                : "getFrontRowStatus".equals(call) ? onHomeWifi(4f) : null;
        CameraActivity camera = open(CameraActivity.MODULE_VIDEO, 0);

        View screen = camera.getWindow().getDecorView();
        assertEquals(320, screen.getWidth());
        for (View control : new View[]{camera.tvTimer, camera.tvMic, camera.tvStorageRemain, camera.ivFullscreen, camera.tvLowBattery,
                camera.ivThumbnail, camera.vShutterButton, camera.ivSubShutter, camera.ivFlip}) {
            assertTapReaches(screen, control);
        }
        // the storage words break between words
        CharSequence words = camera.tvStorageRemain.getText();
        Layout lines = camera.tvStorageRemain.getLayout();
        for (int line = 0; line < lines.getLineCount() - 1; line++) {
            assertEquals(words.toString(), ' ', words.charAt(lines.getLineEnd(line) - 1));
        }
    }

    @Test
    public void theLivePanelsRowsStandBelowTheTitleBarAndClearOfTheWifiTipAndTheFailure() {
        // Facebook live, not logged in yet; the preview goes over Bluetooth, so the Wi-Fi tip shows
        LLLiveAccount facebook = new LLLiveAccount.Builder().setPlatform(1).setIsLogin(true).setName("Ann Lee").setToken("t").build();
        BehaviorSubject<Response<LLBindStatus>> accounts = BehaviorSubject.create(
                Response.success(new LLBindStatus.Builder().accounts(Collections.emptyList()).build()));
        BehaviorSubject<Response<LLKeyFunction>> stream = BehaviorSubject.create(Response.success(new LLKeyFunction.Builder()
                .setOngoingLiveStream(new LLLiveStream.Builder().setStatus(LLLiveStream.Status.IDLE).build()).build()));
        CameraApp.answer = (call, arg) -> "getBindStatus".equals(call) ? accounts : "getKeyFunction".equals(call) ? stream : null;
        CameraActivity camera = open(CameraActivity.MODULE_LIVE, 1);
        View screen = camera.getWindow().getDecorView();
        assertEquals(View.VISIBLE, camera.llPreviewTip.getVisibility());
        assertTapReaches(screen, camera.findViewById(R.id.tvBtnLiveAccountLogin));

        // logged in; the camera could not reach the network to prepare the stream
        accounts.onNext(Response.success(new LLBindStatus.Builder().accounts(Collections.singletonList(facebook)).build()));
        stream.onNext(Response.success(new LLKeyFunction.Builder().setOngoingLiveStream(new LLLiveStream.Builder()
                .setStatus(LLLiveStream.Status.IDLE).setPreloadStatus(LLLiveStream.PreloadStatus.PRELOAD_FAILED).build()).build()));
        settle();
        assertEquals(View.VISIBLE, camera.llPreviewTip.getVisibility());
        assertTapReaches(screen, camera.findViewById(R.id.ivAvatar));
        assertTapReaches(screen, camera.findViewById(R.id.tvPrivacy));
        assertTapReaches(screen, camera.findViewById(R.id.tvBtnSetupNetwork));
        assertTapReaches(screen, camera.findViewById(R.id.tvBtnRetry));
        // the failure's words stand below the live title field
        View title = camera.findViewById(R.id.etTitle);
        int[] titleAt = new int[2], failureAt = new int[2];
        title.getLocationOnScreen(titleAt);
        camera.findViewById(R.id.tvLivePreloadFailTitle).getLocationOnScreen(failureAt);
        assertTrue("the failure lies under the live title", titleAt[1] + title.getHeight() <= failureAt[1]);
    }

    @Test
    public void withNoPreloadStatusTheFailureStandsClearOfTheLoginCardAndTheLiveControlsAndSetUpNetworkOpensTheWifiList() {
        // Facebook live, no account bound yet; the camera's stream is idle and sends no preload status
        BehaviorSubject<Response<LLBindStatus>> accounts = BehaviorSubject.create(
                Response.success(new LLBindStatus.Builder().accounts(Collections.emptyList()).build()));
        CameraApp.answer = (call, arg) -> "getBindStatus".equals(call) ? accounts : "getKeyFunction".equals(call)
                ? Observable.just(Response.success(new LLKeyFunction.Builder().setOngoingLiveStream(new LLLiveStream.Builder()
                        .setStatus(LLLiveStream.Status.IDLE).build()).build())) : null;
        CameraActivity camera = open(CameraActivity.MODULE_LIVE, 1);
        View card = (View) camera.findViewById(R.id.ivPlatform).getParent();
        for (int part : new int[]{R.id.tvLivePreloadFailTitle, R.id.tvLivePreloadFailMessage, R.id.tvBtnRetry, R.id.tvBtnSetupNetwork}) {
            assertTrue("clear of the login card", apart(camera.findViewById(part), card));
        }

        // the account is bound: the live controls show beside the failure
        accounts.onNext(Response.success(new LLBindStatus.Builder().accounts(Collections.singletonList(new LLLiveAccount.Builder()
                .setPlatform(1).setIsLogin(true).setName("Ann Lee").setToken("t").build())).build()));
        settle();
        ViewGroup controls = (ViewGroup) camera.findViewById(R.id.vgLiveControls);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // the shutter's platform icon stands at the left of "Go live", on one line
        TextView shutter = (TextView) camera.findViewById(R.id.tvLiveShutterButton);
        assertTrue(shutter.getCompoundDrawables()[0] != null && shutter.getLineCount() == 1);
        for (int i = 0; i < controls.getChildCount(); i++) {
            for (int part : new int[]{R.id.tvLivePreloadFailTitle, R.id.tvLivePreloadFailMessage, R.id.tvBtnRetry, R.id.tvBtnSetupNetwork}) {
                assertTrue("clear of the live controls", apart(camera.findViewById(part), controls.getChildAt(i)));
            }
        }
        View setUp = camera.findViewById(R.id.tvBtnSetupNetwork);
        int[] at = new int[2];
        setUp.getLocationInWindow(at);
        float x = at[0] + setUp.getWidth() / 2f, y = at[1] + setUp.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        camera.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        camera.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        PopupWindow list = shadowOf(app).getLatestPopupWindow();
        assertTrue("the Wi-Fi list shows", list != null && list.isShowing() && list.getContentView().getRootView().findViewById(R.id.listView) != null);
    }

    @Test
    public void theShutterCancelsALiveThatCountsDown() {
        // Facebook is bound and the camera has prepared the live: the app counts down, the shutter reads cancel
        LLLiveAccount facebook = new LLLiveAccount.Builder().setPlatform(1).setIsLogin(true).setName("Ann Lee").setToken("t").build();
        List<String> calls = new ArrayList<>();
        CameraApp.answer = (call, arg) -> {
            if (call.endsWith("Live")) calls.add(call);
            return "getBindStatus".equals(call) ? Observable.just(Response.success(new LLBindStatus.Builder()
                    .accounts(Collections.singletonList(facebook)).build()))
                    : "getKeyFunction".equals(call) ? Observable.just(Response.success(new LLKeyFunction.Builder()
                    .setOngoingLiveStream(new LLLiveStream.Builder().setStatus(LLLiveStream.Status.PREAPRED).build()).build())) : null;
        };
        CameraActivity camera = open(CameraActivity.MODULE_LIVE, 1);
        calls.clear();

        camera.findViewById(R.id.flLiveShutter).performClick();
        settle();
        assertEquals(Collections.singletonList("stopLive"), calls);
    }

    @Test
    public void theChosenCustomServerTakesTheKeyTheCameraSendsAndThenTheKeyTyped() {
        // a custom RTMP server is saved and chosen; the camera streams to it with another key
        RtmpServerDao servers = App.getAppComponent(app).getRtmpServerDao();
        servers.insert(new RtmpServer(null, "Home", "rtmp://example.org/live", "old", 1L, -1));
        App.getAppComponent(app).newLiveStreamPrefs().saveSelectedRtmp("Home", "rtmp://example.org/live");
        LLLiveAccount custom = new LLLiveAccount.Builder().setPlatform(5).setIsLogin(true).setName("Home")
                .setRtmpUrl("rtmp://example.org/live").setRtmpKey("cam").build();
        CameraApp.answer = (call, arg) -> "getBindStatus".equals(call)
                ? Observable.just(Response.success(new LLBindStatus.Builder().accounts(Collections.singletonList(custom)).build())) : null;
        CameraActivity camera = open(CameraActivity.MODULE_LIVE, 5);
        assertEquals(Collections.singletonList("cam"), storedKeys(servers));

        // the user types a key and leaves
        ((TextView) camera.findViewById(R.id.etRtmpKey)).setText("new");
        opened.pause().stop().destroy();
        settle();
        assertEquals(Collections.singletonList("new"), storedKeys(servers));
    }

    /** The keys of the saved RTMP servers, as the database holds them. */
    private static List<String> storedKeys(RtmpServerDao servers) {
        List<String> keys = new ArrayList<>();
        try (Cursor rows = servers.getDatabase().rawQuery("SELECT RTMP_KEY FROM RTMP_SERVER", null)) {
            while (rows.moveToNext()) keys.add(rows.getString(0));
        }
        return keys;
    }

    /** The two views' areas on the screen share no point. */
    private static boolean apart(View one, View other) {
        int[] a = new int[2], b = new int[2];
        one.getLocationOnScreen(a);
        other.getLocationOnScreen(b);
        return a[0] + one.getWidth() <= b[0] || b[0] + other.getWidth() <= a[0]
                || a[1] + one.getHeight() <= b[1] || b[1] + other.getHeight() <= a[1];
    }

    @Test
    public void theWifiListShowsEachNetworkClearOfCancel() {
        // the camera is on its home network and sees two more
        CameraApp.answer = (call, arg) -> "getFrontRowStatus".equals(call) ? onHomeWifi(80f)
                : "scanWiFi".equals(call) ? Single.just(Response.success(new WiFiScanResult.Builder().list(Arrays.asList(
                        new WiFiListItem("b1", "Office", WiFiListItem.Capabilities.WIFICIPHER_WPA, 4, false, false),
                        new WiFiListItem("b2", "Cafe guest", WiFiListItem.Capabilities.WIFICIPHER_WPA, 3, false, true))).build()))
                : null;
        CameraActivity camera = open(CameraActivity.MODULE_VIDEO, 0);
        camera.findViewById(R.id.ivDeviceConnection).performClick();
        settle();

        View popup = shadowOf(app).getLatestPopupWindow().getContentView().getRootView();
        ListView list = ((PullToRefreshPinnedHeaderListView) popup.findViewById(R.id.listView)).getRefreshableView();
        List<String> networks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvName);
            if (name != null) {
                assertTapReaches(popup, list.getChildAt(i));
                networks.add(name.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Office", "Cafe guest"), networks);
        // the header's labels each keep to their line
        for (int label : new int[]{R.id.tvConnect, R.id.tvWifi, R.id.tvHealth}) {
            assertEquals(1, ((TextView) popup.findViewById(label)).getLineCount());
        }
    }
}
