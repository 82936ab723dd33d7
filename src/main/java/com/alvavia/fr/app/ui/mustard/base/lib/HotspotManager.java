package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.common.util.RandomDigits;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.rx.RxWiFiManager;

import rx.d_2;

public class HotspotManager {

    private Context context;
    private WifiManagerWrapper wifiManager;
    private RxWiFiManager rxWifiManager;

    public HotspotManager(Context context) {
        this.context = context;
        this.wifiManager = App.getAppComponent(context).getWifiManagerWrapper();
        this.rxWifiManager = new RxWiFiManager(context, this.wifiManager);
    }

    public boolean isHotspotEnabled() {
        return wifiManager.isApEnabled();
    }

    /**
     * A configuration that throws on reading is reported and treated as missing. In that case a
     * new hotspot is created with a generated SSID and an 8-digit random password.
     */
    public d_2<WifiConfiguration> getApConfigObservable() {
        WifiConfiguration config = null;
        try {
            config = wifiManager.getApConfiguration();
        } catch (Exception e) {
            LoginStatistics.reportError(context,e.getMessage());
        }

        if (config != null) {
            return d_2.a(config);
        } else {
            return rxWifiManager.createHotspot(WifiManagerWrapper.generateApSsid(), RandomDigits.randomDigits(8));
        }
    }

    public d_2<Void> saveApConfig(WifiConfiguration config) {
        return rxWifiManager.enableHotspot(config);
    }

    /**
     * Connect to an access point
     *
     * @param ssid     WiFi SSID
     * @param password Password
     * @param listener Result listener
     */
    public void connectAp(String ssid, String password, final ConnectCallback listener) {
        // The listener may be null. It receives true on success and false on error.
        rxWifiManager.connectWifi(ssid, password)
                .a(rx.a.b.a_2.a())
                .c(1)
                .a(result -> {
                    TraceLog.logInfo("HotspotManager", "connectAp success");
                    if (listener != null) {
                        listener.onConnectResult(true);
                    }
                }, e -> {
                    Log.e("HotspotManager", "connectAp error", e);
                    if (listener != null) {
                        listener.onConnectResult(false);
                    }
                });
    }

    public void connectAp(String ssid, String password) {
        connectAp(ssid, password, null);
    }

    /**
     * Unlike getApConfigObservable, this returns null when reading fails and never creates a
     * hotspot.
     */
    public WifiConfiguration getApConfiguration() {
        WifiConfiguration configuration = null;
        try {
            configuration = wifiManager.getApConfiguration();
        } catch (Exception e) {
            b.a.a_2.a(e, "Error getWifiApConfiguration");
        }

        return configuration;
    }

    public interface ConnectCallback {
        void onConnectResult(boolean result);
    }
}
