/*
 * Shows whether the phone is on a Wi-Fi network and lets the user continue a device's network
 * setup over hotspot or Wi-Fi. Lifecycle hooks keep the status current. onVisible reads it once
 * and then listens for connectivity broadcasts until onInvisible, and a return from the system
 * Wi-Fi settings triggers another read through onResult. Each read reaches the view as either a
 * connected SSID or a no-Wi-Fi prompt. The choice buttons either push the next Flow screen for the
 * same device or send the user to the settings.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.util.Log;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.network.hotspot.ConnectingHotspotScreen;
import com.alvavia.fr.app.ui.flow.network.wifi.ConnectingWiFiScreen;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.library.flow.Screen;

import flow.Flow;

public class ChooseNetworkPresenter extends Screen<ChooseNetworkView> {

    private Activity activity;
    private WifiManagerWrapper wifiHelper;
    private ConnectivityManager connectivityManager;
    private ChooseNetworkScreen.Mode mode;
    private BluetoothDeviceScanResult device;

    public ChooseNetworkPresenter(Activity activity, ConnectivityManager connectivityManager, WifiManagerWrapper wifiHelper, ChooseNetworkScreen.Mode mode, BluetoothDeviceScanResult device) {
        this.activity = activity;
        this.connectivityManager = connectivityManager;
        this.wifiHelper = wifiHelper;
        this.mode = mode;
        this.device = device;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // device must be non-null here, since realAddress is called on it before anything else
        // runs.
        Log.d("ChooseNetworkPresenter", "onCreated: " + device.realAddress());

        // Only FAILED mode shows the failure tip; NORMAL leaves the view as laid out.
        if (mode == ChooseNetworkScreen.Mode.FAILED) {
            getView().showFailed();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reading the status before registering fills in the view at once, even if no broadcast
        // ever arrives.
        updateWifiStatus();
        activity.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Must pair with the registration in onVisible, because Android rejects unregistering a
        // receiver that is not registered.
        activity.unregisterReceiver(wifiReceiver);
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateWifiStatus();
        }
    };

    /**
     * Wi-Fi counts as connected only when the wrapper's WifiInfo and the Wi-Fi NetworkInfo both
     * exist and the latter reports connected; every other case shows the no-Wi-Fi prompt.
     */
    private void updateWifiStatus() {
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = wifiHelper.getWifiInfo();
        if (info == null || wifiInfo == null || !wifiInfo.isConnected()) {
            getView().showNoWifi();
        } else {
            String ssid = info.getSSID();
            // The system reports the SSID wrapped in double quotes
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // For example, "\"Home\"" has length 6, so substring(1, 5) leaves Home.
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            getView().showConnectedSsid(ssid);
        }
    }

    private void openWifiSettings() {
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 2185);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        super.onResult(requestCode, resultCode, data);
        // Only results for the request code sent by openWifiSettings re-read the status.
        if (requestCode == 2185) {
            refresh();
        }
    }

    public void refresh() {
        updateWifiStatus();
    }

    public void onHotspotClicked() {
        Flow.get(getView()).set(new ConnectingHotspotScreen(device));
    }

    public void onWifiClicked() {
        // Uses the same connected test as updateWifiStatus, so the user moves on only when the
        // view would show a connected SSID, and is otherwise sent to settings.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = wifiHelper.getWifiInfo();
        if (info == null || wifiInfo == null || !wifiInfo.isConnected()) {
            openWifiSettings();
        } else {
            Flow.get(getView()).set(new ConnectingWiFiScreen(device));
        }
    }

    public void onCurrentSsidClicked() {
        openWifiSettings();
    }
}
