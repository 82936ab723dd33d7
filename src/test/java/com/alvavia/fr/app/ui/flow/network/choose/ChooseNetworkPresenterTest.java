package com.alvavia.fr.app.ui.flow.network.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.network.hotspot.ConnectingHotspotScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Same Wi-Fi needs the phone on a Wi-Fi first (else the system settings open); hotspot goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class ChooseNetworkPresenterTest {

    private FlowMainActivity activity;

    private ChooseNetworkPresenter open() throws Exception {
        activity = FlowTestHost.startOnDevices();
        FlowTestHost.show(activity, new ChooseNetworkScreen(FlowTestHost.scanResult(5, 1), ChooseNetworkScreen.Mode.NORMAL));
        return FlowTestHost.presenter(activity);
    }

    private void wifi(boolean connected) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                        connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    @Test
    public void sameWiFiWithoutWiFiOpensSettingsThenConnects() throws Exception {
        ChooseNetworkPresenter presenter = open();
        wifi(false);
        presenter.onWifiClicked();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        assertTrue(FlowTestHost.top(activity) instanceof ChooseNetworkScreen);

        wifi(true);
        presenter.onWifiClicked();
        FlowTestHost.settle();
        // the Wi-Fi screen starts for the device; with no Bluetooth here it fails back at once
        assertTrue(ShadowLog.getLogsForTag("ConnectingWiFiPresenter").stream()
                .anyMatch(log -> log.msg.contains("onCreated: " + FlowTestHost.scanResult(5, 1).realAddress())));
    }

    @Test
    public void hotspotGoesToTheHotspotScreen() throws Exception {
        open().onHotspotClicked();
        assertTrue(FlowTestHost.waitFor(activity, ConnectingHotspotScreen.class) instanceof ConnectingHotspotScreen);
    }
}
