/*
 * Sets RxWiFiManager's package-private fields from outside the class; its factory calls these
 * after construction.
 */
package com.alvavia.fr.common.wifi.rx;

import android.content.Context;

import com.alvavia.fr.common.wifi.WifiManagerWrapper;

public final class RxWiFiManagerInjector {
    public static void setContext(RxWiFiManager instance, Context context) {
        instance.context = context;
    }

    public static void setWifiLayer(RxWiFiManager instance, WifiManagerWrapper wifiLayer) {
        instance.wifiLayer = wifiLayer;
    }
}
