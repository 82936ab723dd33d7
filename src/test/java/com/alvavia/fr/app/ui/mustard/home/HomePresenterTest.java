package com.alvavia.fr.app.ui.mustard.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BTConnectListener;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.LLActivityListResponse;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLocation;
import com.alvavia.fr.models.WifiApRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Single;

/**
 * Home's connection-state handling: the states the center service's Bluetooth listener and channel
 * report reach the home screen as progress, the connected header or the disconnected panel.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private final List<String> calls = new ArrayList<>();
    private HomePresenter presenter;
    private HomeView view;
    /** The listener the center service puts on the Bluetooth channel. */
    private final BTConnectListener bluetooth = new BTConnectListener(true) {
    };

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        App.AppRootComponent c = App.getAppComponent(app);
        // as MainActivity builds it
        presenter = new HomePresenter(c.getMultiTextClientManager(), c.getLocalActivityDao(), c.getDeviceStateManager(),
                c.getDevicePreference(), c.getDebugSettings());
        view = (HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(), new Class<?>[]{HomeView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext": return app;
                        case "shouldStartProgress": return true;
                        case "hashCode": return 0;
                        case "equals": return proxy == args[0];
                        case "toString": return "HomeView";
                        default:
                            calls.add(args == null ? method.getName() : method.getName() + Arrays.toString(args));
                            return null;
                    }
                });
        presenter.setView(view);
        presenter.subscribeToDevice();
        settle();
    }

    @After
    public void tearDown() {
        presenter.detachView();
    }

    private List<String> settle() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>(calls);
        calls.clear();
        return seen;
    }

    @Test
    public void reconnectShowsProgressThenTheConnectedHeader() {
        bluetooth.onStartConnecting();
        assertEquals(Arrays.asList("startProgress"), settle());
        bluetooth.onConnected();
        assertEquals(Arrays.asList("finishProgressSlowly"), settle());
        DeviceStateManager.postChannelState(new ChannelState(true, false, false));
        assertEquals(Arrays.asList("onChannelOn[false, true, false]"), settle());
    }

    @Test
    public void disconnectShowsTheCauseAndThePanelExceptOnceAfterARestart() {
        bluetooth.onDeviceClosed();
        assertEquals(Arrays.asList("onAllChannelOffCauseByDeviceShutDown", "finishProgress"), settle());
        DeviceStateManager.postChannelState(new ChannelState(false, false, false));
        assertEquals(Arrays.asList("finishProgress", "handleAllChannelOffUI", "onActivityList[true, null]"), settle());

        // a restart the user asked for drops the channels without the disconnected panel, once
        presenter.prepareRestart();
        DeviceStateManager.postChannelState(new ChannelState(false, false, false));
        assertEquals(Arrays.asList("finishProgress", "onActivityList[true, null]"), settle());
        DeviceStateManager.postChannelState(new ChannelState(false, false, false));
        assertEquals(Arrays.asList("finishProgress", "handleAllChannelOffUI", "onActivityList[true, null]"), settle());
    }

    @Test
    public void failedConnectReportsItsCause() {
        bluetooth.onConnectFailed(7, "blocked");
        assertEquals(Arrays.asList("onAllChannelOffCauseByBlockGetException", "finishProgress"), settle());
        bluetooth.onConnectFailed(1, "refused");
        assertEquals(Arrays.asList("onAllChannelOffCauseByCannotConnect", "finishProgress"), settle());
        // a failed WebRTC attempt counts only when no other channel is up
        DeviceStateManager.postRtcConnectionState(new MustardRTCConnectionState(6));
        assertEquals(Arrays.asList("onAllChannelOffCauseByCannotConnect", "finishProgress"), settle());
    }

    @Test
    public void eachAutoConnectGivesTheCameraHotspotAFreshPasswordAndOffersToJoinWithIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        App.AppRootComponent c = App.getAppComponent(app);
        DevicePreference prefs = c.getDevicePreference();
        prefs.setDeviceUniqueId("dev-1");
        prefs.setFtmwEnabled("dev-1", true);
        List<String> sent = new ArrayList<>();
        AutoConnectFtmHelper helper = new AutoConnectFtmHelper(prefs, c.getDeviceStateManager(), c.getDebugSettings(),
                FakeDevice.answering(app, (call, request) -> {
                    sent.add(((WifiApRequest) request).password);
                    return Single.just(Response.successVoid());
                }), subscription -> { });
        helper.attachView(view);
        helper.onKeyFunctionChange(new LLKeyFunction(null, null, null));
        for (int attempt = 1; attempt <= 2; attempt++) {
            helper.onBluetoothConnected();
            for (int i = 0; i < 500 && calls.size() < attempt; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        assertEquals(2, sent.size());
        assertNotEquals(sent.get(0), sent.get(1));
        for (int i = 0; i < 2; i++) {
            assertEquals("showMannuallyConnectDeviceApDialog[" + prefs.getPairedToken() + ", " + sent.get(i) + "]", calls.get(i));
        }
    }

    @Test
    public void aSyncKeepsTheVideoAndThumbnailAlreadyDownloaded() throws Exception {
        // the downloaders keep the camera's video under its preview path's name, its thumbnail under the thumb image's
        File saved = new File(FileUtils.getMediaPath("/DCIM/MD-1.mp4", 3, false));
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        File thumb = new File(FileUtils.getThumbPath("/DCIM/.thumb/MD-1.jpg", ".jpg"));
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LLActivityListItem video = new LLActivityListItem(LLActivityListItem.LLActivityType.VIDEO_RECORD, 1, 10_000,
                1_600_000_000_000L, "/DCIM/.thumb/MD-1.jpg", "Walk", "/DCIM/MD-1.mp4", new LLLocation(48.8, 2.3), 100L,
                false, "/DCIM/.low/MD-1", false, 10L, 1920, 1080, null, null, null, null, null, false, 0L, 0L, 0L);
        Context app = RuntimeEnvironment.getApplication();
        App.AppRootComponent c = App.getAppComponent(app);
        HomePresenter synced = new HomePresenter(FakeDevice.answering(app, (call, arg) ->
                Single.just(Response.success(new LLActivityListResponse(0, true, Arrays.asList(video), "tag1")))),
                c.getLocalActivityDao(), c.getDeviceStateManager(), c.getDevicePreference(), c.getDebugSettings());
        synced.setView(view);
        synced.reloadActivityList();
        for (int i = 0; i < 500 && synced.getActivityId() == 0; i++) {
            Thread.sleep(10);
            settle();
        }
        synced.detachView();

        assertEquals(saved.getPath(), c.getLocalActivityDao().load(1L).getCachePath());
        assertEquals(thumb.getPath(), c.getLocalActivityDao().load(1L).getTcpThumbImageCache());
    }
}
