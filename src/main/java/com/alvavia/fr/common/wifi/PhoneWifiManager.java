package com.alvavia.fr.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's own Wi‑Fi: whether it is on and whether it is connected.
 */
public class PhoneWifiManager {
    protected final Context context;
    protected final WifiManager wifiManager;
    protected final ConnectivityManager connectivityManager;

    public PhoneWifiManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Asks the system to switch Wi-Fi on or off without waiting; false where it refuses.
     */
    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager != null && wifiManager.setWifiEnabled(enabled);
    }

    public boolean isWifiConnected() {
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }
}
