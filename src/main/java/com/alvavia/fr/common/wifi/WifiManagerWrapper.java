package com.alvavia.fr.common.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * The phone's Wi‑Fi and hotspot. The hotspot calls go to WifiManager's hidden methods by
 * reflection; where they are refused they fail as false or null. The ensure methods switch a
 * radio and wait up to ENSURE_TIMEOUT_MS for it to settle.
 */
public class WifiManagerWrapper extends PhoneWifiManager {

    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;

    /**
     * getConnectionState: no Wi‑Fi connection, connected elsewhere, connecting to the SSID,
     * connected to it.
     */
    public static final int CONNECTION_NONE = 0;
    public static final int CONNECTION_OTHER = 1;
    public static final int CONNECTION_CONNECTING = 2;
    public static final int CONNECTION_CONNECTED = 3;

    /**
     * getNetworkProblem: none, the phone's hotspot is off, the phone is off the recorded Wi‑Fi.
     */
    public static final int PROBLEM_NONE = 0;
    public static final int PROBLEM_HOTSPOT = 1;
    public static final int PROBLEM_WIFI = 2;

    static final String NETWORK_AP = "ap:";
    static final String NETWORK_WIFI = "wifi:";
    static final String NETWORK_NONE = "none";

    static final long ENSURE_TIMEOUT_MS = 10000;

    public WifiManagerWrapper(Context context) {
        super(context);
    }

    /**
     * The SSID without the double quotes WifiInfo and WifiConfiguration put around it.
     */
    public static String stripQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String generateApSsid() {
        return String.format("AP-%04d", new Random().nextInt(10000));
    }

    /**
     * A random alphanumeric hotspot key of 20 characters.
     */
    public static String generateApKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }

    /**
     * A WPA2 hotspot configuration.
     */
    public static WifiConfiguration createApConfiguration(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedKeyManagement.set(Arrays.asList(WifiConfiguration.KeyMgmt.strings).indexOf("WPA2_PSK"));
        return config;
    }

    public static String getApStateName(int state) {
        switch (state) {
            case WIFI_AP_STATE_DISABLING:
                return "DISABLING";
            case WIFI_AP_STATE_DISABLED:
                return "DISABLED";
            case WIFI_AP_STATE_ENABLING:
                return "ENABLING";
            case WIFI_AP_STATE_ENABLED:
                return "ENABLED";
            case WIFI_AP_STATE_FAILED:
                return "FAILED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    /**
     * A hotspot configuration with a name and a password.
     */
    public static boolean isApConfigComplete(WifiConfiguration config) {
        return config != null && !TextUtils.isEmpty(config.SSID) && !TextUtils.isEmpty(config.preSharedKey);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public int getIpAddress() {
        WifiInfo info = getWifiInfo();
        return info != null ? info.getIpAddress() : 0;
    }

    /**
     * The gateway of the current Wi-Fi network as dotted text, or null when none is known.
     */
    public String getGatewayAddress() {
        DhcpInfo dhcp = wifiManager != null ? wifiManager.getDhcpInfo() : null;
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        // DhcpInfo holds the address with its first byte lowest.
        int g = dhcp.gateway;
        return (g & 0xFF) + "." + ((g >> 8) & 0xFF) + "." + ((g >> 16) & 0xFF) + "." + ((g >>> 24) & 0xFF);
    }

    /**
     * True when the phone's current Wi-Fi connection is on the 5 GHz band.
     */
    public boolean is5GConnected() {
        WifiInfo info = getWifiInfo();
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    /**
     * A configuration for the log: SSID and whether it has a key, never the key itself.
     */
    public static String describe(WifiConfiguration config) {
        if (config == null) {
            return "null";
        }
        return "WifiConfiguration{SSID=" + config.SSID + ", secured=" + !TextUtils.isEmpty(config.preSharedKey) + "}";
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public boolean isVpnActive() {
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public int getApState() {
        Object state = invokeHidden("getWifiApState", new Class[0]);
        return state instanceof Integer ? (Integer) state : WIFI_AP_STATE_FAILED;
    }

    public boolean isApEnabled() {
        return Boolean.TRUE.equals(invokeHidden("isWifiApEnabled", new Class[0]));
    }

    /**
     * The configuration of the phone's hotspot, or null where it cannot be read.
     */
    public WifiConfiguration getApConfiguration() {
        return (WifiConfiguration) invokeHidden("getWifiApConfiguration", new Class[0]);
    }

    /**
     * Throws what WifiManager throws; false where the call is refused.
     */
    public boolean setApEnabled(WifiConfiguration config, boolean enabled) throws Exception {
        Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        return Boolean.TRUE.equals(method.invoke(wifiManager, config, enabled));
    }

    public boolean ensureWifiEnabled() {
        return isWifiEnabled() || (wifiManager.setWifiEnabled(true) && waitFor(true, WifiManager.WIFI_STATE_ENABLED));
    }

    public boolean ensureWifiDisabled() {
        return !isWifiEnabled() || (wifiManager.setWifiEnabled(false) && waitFor(true, WifiManager.WIFI_STATE_DISABLED));
    }

    public boolean ensureApDisabled() {
        if (!isApEnabled()) {
            return true;
        }
        try {
            return setApEnabled(null, false) && waitFor(false, WIFI_AP_STATE_DISABLED);
        } catch (Exception e) {
            Log.w("WifiManagerWrapper", "ensureApDisabled: ", e);
            return false;
        }
    }

    /**
     * The network the phone is on now, as getNetworkProblem reads it back: "ap:SSID" for its
     * hotspot, "wifi:SSID" for a Wi‑Fi, "none".
     */
    public String describeNetwork() {
        if (isApEnabled()) {
            WifiConfiguration config = getApConfiguration();
            return NETWORK_AP + (config != null ? stripQuotes(config.SSID) : "");
        }
        if (isWifiConnected()) {
            return NETWORK_WIFI + stripQuotes(getWifiInfo().getSSID());
        }
        return NETWORK_NONE;
    }

    /**
     * What keeps the phone off the network described by describeNetwork earlier.
     */
    public int getNetworkProblem(String network) {
        if (network == null) {
            return PROBLEM_NONE;
        }
        if (network.startsWith(NETWORK_AP)) {
            return isApEnabled() ? PROBLEM_NONE : PROBLEM_HOTSPOT;
        }
        if (network.startsWith(NETWORK_WIFI)) {
            String ssid = network.substring(NETWORK_WIFI.length());
            return isWifiConnected() && ssid.equals(stripQuotes(getWifiInfo().getSSID())) ? PROBLEM_NONE : PROBLEM_WIFI;
        }
        return PROBLEM_NONE;
    }

    /**
     * The network is a bare SSID or one that describeNetwork recorded ("wifi:SSID", "ap:SSID"); the
     * phone's own hotspot counts as connected while it is on.
     */
    public int getConnectionState(String ssid) {
        if (ssid != null && ssid.startsWith(NETWORK_AP)) {
            return isApEnabled() ? CONNECTION_CONNECTED : CONNECTION_NONE;
        }
        if (ssid != null && ssid.startsWith(NETWORK_WIFI)) {
            ssid = ssid.substring(NETWORK_WIFI.length());
        }
        WifiInfo info = getWifiInfo();
        if (info == null || info.getNetworkId() == -1) {
            return CONNECTION_NONE;
        }
        if (ssid == null || !stripQuotes(ssid).equals(stripQuotes(info.getSSID()))) {
            return CONNECTION_OTHER;
        }
        return info.getSupplicantState() == SupplicantState.COMPLETED && isWifiConnected()
                ? CONNECTION_CONNECTED : CONNECTION_CONNECTING;
    }

    public boolean isConnectedToSsid(String ssid) {
        return getConnectionState(ssid) == CONNECTION_CONNECTED;
    }

    private boolean waitFor(boolean wifi, int state) {
        long end = SystemClock.elapsedRealtime() + ENSURE_TIMEOUT_MS;
        while ((wifi ? wifiManager.getWifiState() : getApState()) != state) {
            if (SystemClock.elapsedRealtime() > end) {
                return false;
            }
            SystemClock.sleep(100);
        }
        return true;
    }

    private Object invokeHidden(String name, Class<?>[] types, Object... args) {
        try {
            return WifiManager.class.getMethod(name, types).invoke(wifiManager, args);
        } catch (Exception e) {
            Log.w("WifiManagerWrapper", name + ": ", e);
            return null;
        }
    }
}
