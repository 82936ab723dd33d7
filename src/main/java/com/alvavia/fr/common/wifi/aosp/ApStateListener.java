package com.alvavia.fr.common.wifi.aosp;

/**
 * Hears an AospWifi; both events do nothing unless overridden.
 */
public abstract class ApStateListener {

    /**
     * The connection to accessPoint was refused for its password.
     */
    public void onStateChanged(AccessPointState accessPoint) {
    }

    public void onWifiEnabledChanged(boolean enabled) {
    }
}
