package com.alvavia.fr.app.ui.flow.connecting.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;

import flow.Flow;
import rx.observers.TestSubscriber;

/** Connecting to a paired device: an HTTP ping to its last address decides where to go. */
@RunWith(RobolectricTestRunner.class)
public class ConnectingPresenterTest {

    private final BluetoothDeviceScanResult device = FlowTestHost.scanResult(5, 1);
    private FlowMainActivity activity;
    private PairedDao pairedDao;
    private HttpServer http;

    private void connect(int status, String body) throws Exception {
        http = FlowTestHost.http(status, body);
        activity = FlowTestHost.startOnDevices();
        pairedDao = App.getAppComponent(activity).getPairedDao();
        ItemRecord record = new ItemRecord();
        record.setRealAddress(device.realAddress());
        record.setName(device.name());
        record.setAccessKey("key");
        record.setLastIp("localhost");
        record.setLastPort(http.getAddress().getPort());
        pairedDao.insertOrReplace(record);
        Flow.get(activity).set(new ConnectingScreen(device));
        FlowTestHost.waitFor(activity, ConnectingScreen.class);
    }

    @After
    public void stop() {
        if (http != null) http.stop(0);
    }

    private ItemRecord paired() {
        return pairedDao.queryBuilder().where(PairedDao.Properties.RealAddress.eq(device.realAddress())).unique();
    }

    @Test
    public void reachableDeviceOpensTheMainScreen() throws Exception {
        connect(200, "{\"code\":0,\"data\":{\"daemon_version\":\"1\"}}");
        assertTrue(FlowTestHost.waitFor(activity, DevicesScreen.class) instanceof DevicesScreen);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reachableDeviceInMirrorModeOpensTheMirror() throws Exception {
        App.getAppComponent(org.robolectric.RuntimeEnvironment.getApplication()).getDebugSettings().setDeviceMode("MIRROR");
        connect(200, "{\"code\":0,\"data\":{\"daemon_version\":\"1\"}}");
        assertTrue(FlowTestHost.waitFor(activity, MirrorBlueprint.class) instanceof MirrorBlueprint);
    }

    @Test
    public void deviceThatMovedIsPingedAtTheAddressItReports() throws Exception {
        http = FlowTestHost.http(200, "{\"code\":0,\"data\":{\"daemon_version\":\"1\"}}");
        Context context = RuntimeEnvironment.getApplication();
        App.AppRootComponent app = App.getAppComponent(context);
        ItemRecord record = new ItemRecord();
        record.setRealAddress(device.realAddress());
        record.setAccessKey("key");
        record.setLastIp("localhost");
        try (ServerSocket closed = new ServerSocket(0)) {
            record.setLastPort(closed.getLocalPort()); // the last address, where nothing answers any more
        }
        app.getPairedDao().insertOrReplace(record);
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("getMirrorInfo", FlowTestHost.daemon("localhost", http.getAddress().getPort()));
        RxFrMirrorConfigurator configurator = RxFrMirrorConfiguratorFactory.create(() -> FlowTestHost.device(context, answers),
                () -> device, () -> context, app::getPairedDao, app::getWifiManagerWrapper, app::getWiFiDao).get();

        // as the presenter does: a ping to the last address, then to the one the device reports
        TestSubscriber<Void> pinged = new TestSubscriber<>();
        configurator.httpPing(1).onErrorResumeNext(e -> configurator.verifyMirror()).subscribe(pinged);
        for (int i = 0; i < 400 && pinged.getOnNextEvents().isEmpty() && pinged.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle(); // the HTTP answers come on the main thread
        }
        pinged.assertNoErrors();
        pinged.assertValueCount(1);
    }

    @Test
    public void rejectedAccessKeyForgetsThePairingAndAsksForThePattern() throws Exception {
        connect(401, "");
        assertTrue(FlowTestHost.waitFor(activity, CheckSecurityScreen.class) instanceof CheckSecurityScreen);
        assertNull(paired());
    }
}
