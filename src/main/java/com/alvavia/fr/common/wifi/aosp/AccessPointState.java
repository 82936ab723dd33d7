package com.alvavia.fr.common.wifi.aosp;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * One access point as AospWifi knows it: its SSID, security, saved network id and, while the
 * phone connects to it, the detailed state of that connection.
 */
public class AccessPointState {

    public interface StateListener {
        void onStateChanged();
    }

    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /**
     * The id of a network that is not saved.
     */
    static final int NETWORK_ID_NOT_SET = -1;

    private final Context context;
    /**
     * Quoted, as WifiConfiguration keeps it.
     */
    String ssid;
    int security = SECURITY_NONE;
    int networkId = NETWORK_ID_NOT_SET;
    String password;
    public NetworkInfo.DetailedState detailedState;
    private StateListener stateListener;

    public AccessPointState(Context context) {
        this.context = context;
    }

    public static String quoteSsid(String ssid) {
        return "\"" + ssid + "\"";
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSecured() {
        return security != SECURITY_NONE;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    void setDetailedState(NetworkInfo.DetailedState detailedState) {
        this.detailedState = detailedState;
        if (stateListener != null) {
            stateListener.onStateChanged();
        }
    }

    static int getSecurity(String capabilities) {
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    static AccessPointState fromScanResult(Context context, ScanResult result) {
        AccessPointState state = new AccessPointState(context);
        state.ssid = quoteSsid(result.SSID);
        state.security = getSecurity(result.capabilities);
        return state;
    }

    /**
     * The network to save for this access point, with its password where it is secured.
     */
    WifiConfiguration toConfiguration() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        if (networkId != NETWORK_ID_NOT_SET) {
            config.networkId = networkId;
        }
        switch (security) {
            case SECURITY_NONE:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case SECURITY_WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (password != null) {
                    config.wepKeys[0] = quoteSsid(password);
                }
                config.wepTxKeyIndex = 0;
                break;
            case SECURITY_EAP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (password != null) {
                    config.preSharedKey = quoteSsid(password);
                }
                break;
        }
        return config;
    }

    @Override
    public String toString() {
        return "AccessPointState{" + ssid + ", security=" + security + ", networkId=" + networkId + ", " + detailedState + "}";
    }
}
