package com.alvavia.fr.app.ui.flow.connecting.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flow.Flow;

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
        record.setName(device.realAddress());
        record.setDescription(device.name());
        record.setIcon("key");
        record.setThumbnail("localhost");
        record.setPosition(http.getAddress().getPort());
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
        App.getAppComponent(org.robolectric.RuntimeEnvironment.getApplication()).getAppConfig().setDeviceMode("MIRROR");
        connect(200, "{\"code\":0,\"data\":{\"daemon_version\":\"1\"}}");
        assertTrue(FlowTestHost.waitFor(activity, MirrorBlueprint.class) instanceof MirrorBlueprint);
    }

    @Test
    public void rejectedAccessKeyForgetsThePairingAndAsksForThePattern() throws Exception {
        connect(401, "");
        assertTrue(FlowTestHost.waitFor(activity, CheckSecurityScreen.class) instanceof CheckSecurityScreen);
        assertNull(paired());
    }
}
