/*
 * Reads, creates and applies the device's access-point configuration and joins Wi-Fi networks,
 * through a WifiManagerWrapper and an RxWiFiManager built on that same wrapper.
 * getApConfigObservable falls back to creating a hotspot when no configuration can be read, and
 * saveApConfig enables the hotspot with a given configuration. connectAp passes only the first
 * connection result to an optional callback on the main thread.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.rx.RxWiFiManager;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
public class HotspotManager {

    private Context context;
    private WifiManagerWrapper wifiManager;
    private RxWiFiManager rxWifiManager;

    public HotspotManager(Context context) {
        this.context = context;
        // The wrapper comes from the app component, and the RxWiFiManager below shares that same
        // instance.
        this.wifiManager = App.getAppComponent(context).getWifiManagerWrapper();
        this.rxWifiManager = new RxWiFiManager(context, this.wifiManager);
    }

    public boolean isHotspotEnabled() {
        return wifiManager.isApEnabled();
    }

    /**
     * A configuration that throws on reading is reported and treated as missing. In that case a
     * new hotspot is created with a generated SSID and a random alphanumeric password.
     */
    public Observable<WifiConfiguration> getApConfigObservable() {
        WifiConfiguration config = null;
        try {
            config = wifiManager.getApConfiguration();
        } catch (Exception e) {
            LoginStatistics.reportError(context,e.getMessage());
        }

        if (config != null) {
            return Observable.just(config);
        } else {
            // Whatever createHotspot emits or fails with is passed on unchanged.
            return rxWifiManager.createHotspot(WifiManagerWrapper.generateApSsid(), WifiManagerWrapper.generateApKey());
        }
    }

    /**
     * Applies the configuration by enabling the hotspot with it.
     */
    public Observable<Void> saveApConfig(WifiConfiguration config) {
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
        // take(1) ends the subscription after the first result, so a success reaches the listener
        // at most once, and an error before any result reports false.
        rxWifiManager.connectWifi(ssid, password)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(result -> {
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

    /**
     * Connects with no callback; the outcome is only logged.
     */
    public void connectAp(String ssid, String password) {
        connectAp(ssid, password, null);
    }

    /**
     * Unlike getApConfigObservable, this returns null when reading fails or no configuration
     * exists, and it creates nothing.
     */
    public WifiConfiguration getApConfiguration() {
        WifiConfiguration configuration = null;
        try {
            configuration = wifiManager.getApConfiguration();
        } catch (Exception e) {
            Timber.d(e, "Error getWifiApConfiguration");
        }

        return configuration;
    }

    /**
     * Receives true on the first connection result and false on error, always on the main thread.
     */
    public interface ConnectCallback {
        void onConnectResult(boolean result);
    }
}
