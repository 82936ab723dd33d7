package com.alvavia.fr.app.cmpts.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/** The multi-transport client sends each request over the transport its order prefers among those on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FRMultiTextClientManagerTest.ChannelsApp.class)
public class FRMultiTextClientManagerTest {

    /** Answers only the component calls the client makes: its preferences and the three channel switches. */
    public static class ChannelsApp extends App {
        static DevicePreference prefs;
        static BluetoothChannelManager bluetooth;
        static TcpChannelManager tcp;
        static RTCChannelManager rtc;

        @Override
        public void onCreate() {
        }

        @Override
        public AppRootComponent getComponent() {
            return (AppRootComponent) Proxy.newProxyInstance(AppRootComponent.class.getClassLoader(),
                    new Class<?>[]{AppRootComponent.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getDevicePreference": return prefs;
                            case "getBluetoothChannelManager": return bluetooth;
                            case "getTcpChannelManager": return tcp;
                            case "getRtcChannelManager": return rtc;
                            default: return null;
                        }
                    });
        }
    }

    private FRMultiTextClientManager client;

    @Before
    public void setUp() {
        ChannelsApp.prefs = new DevicePreference(RuntimeEnvironment.getApplication(), new Gson());
        ChannelsApp.bluetooth = new BluetoothChannelManager(RuntimeEnvironment.getApplication(), null, null);
        ChannelsApp.tcp = new TcpChannelManager(null, null, null, null, null, null);
        ChannelsApp.rtc = new RTCChannelManager(null, null, null);
        client = new FRMultiTextClientManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachOrderFallsBackThroughTheTransportsThatAreOn() {
        // nothing on: each order names its own first transport
        assertFalse(client.isAnyOn());
        assertEquals("btc", client.getBluetoothFirstApiWithProtocol().getProtocol());
        assertEquals("tcp", client.getTcpFirstApiWithProtocol().getProtocol());

        ChannelsApp.rtc.enableRtc();
        assertEquals("rtc", client.getBluetoothFirstBridgeWithProtocol().getProtocol());
        assertEquals("rtc", client.getTcpFirstBridgeWithProtocol().getProtocol());

        ChannelsApp.tcp.turnTcpOn();
        assertEquals("tcp", client.getBluetoothFirstApiWithProtocol().getProtocol());

        ChannelsApp.bluetooth.enableChannel();
        assertEquals("btc", client.getBluetoothFirstApiWithProtocol().getProtocol());
        assertEquals("tcp", client.getTcpFirstBridgeWithProtocol().getProtocol());
        assertTrue(client.isRtcOrTcpOn());
    }

    @Test
    public void onlyANamedDisconnectReasonCountsAsExpected() {
        assertFalse(client.isExpectedDisconnect());
        client.setDisconnectReason("power_save");
        assertEquals(FRMultiTextClientManager.DisconnectReason.PowerSave, client.getDisconnectReason());
        assertTrue(client.isExpectedDisconnect());
        client.setDisconnectReason("Manual");
        assertEquals(FRMultiTextClientManager.DisconnectReason.UnKnow, client.getDisconnectReason());
        client.clearDisconnectReason();
        assertFalse(client.isExpectedDisconnect());
    }

    @Test
    public void closingAllLinksEndsAWiFiAttempt() {
        client.setTcpConnectingType(MustardTCPConnectionState.STATE_TCP_AUTO_START_CONNECTING);
        assertTrue(client.isTryingWifiConnection());
        client.closeAll();
        assertFalse(client.isTryingWifiConnection());
    }
}
