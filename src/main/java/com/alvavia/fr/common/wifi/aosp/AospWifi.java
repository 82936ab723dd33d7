package com.alvavia.fr.common.wifi.aosp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's Wi‑Fi as a settings screen drives it: finds access points in the scan results,
 * saves and connects to them, and while listening passes Wi‑Fi on/off, the connection state of
 * the access point being connected and a refused password on to its listeners.
 */
public class AospWifi {

    private final Context context;
    private WifiManager wifiManager;
    private final CopyOnWriteArrayList<ApStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean listening;
    private boolean scanEnabled;
    /**
     * The access point of the last connectToNetwork.
     */
    private volatile AccessPointState connecting;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
        }
    };

    public AospWifi(Context context) {
        this.context = context;
    }

    public void open() {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void close() {
        stopListening();
        listeners.clear();
        connecting = null;
    }

    public void startListening() {
        if (listening) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        listening = true;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w("AospWifi", "stopListening: ", e);
        }
    }

    /**
     * Lets startScan ask for scans, and asks for one now.
     */
    public void enableScan() {
        scanEnabled = true;
        startScan();
    }

    public boolean startScan() {
        return scanEnabled && wifiManager.startScan();
    }

    public void addListener(ApStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(ApStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The access point of the last scan with the SSID of requester, with the network id of its
     * saved network if there is one; null if the scan did not see it.
     */
    public AccessPointState findAccessPoint(AccessPointState requester) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            return null;
        }
        for (ScanResult result : results) {
            if (requester.ssid != null && requester.ssid.equals(AccessPointState.quoteSsid(result.SSID))) {
                AccessPointState found = AccessPointState.fromScanResult(context, result);
                found.networkId = findNetworkId(found.ssid);
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && found.networkId != AccessPointState.NETWORK_ID_NOT_SET
                        && info.getNetworkId() == found.networkId
                        && info.getSupplicantState() == SupplicantState.COMPLETED) {
                    found.detailedState = NetworkInfo.DetailedState.CONNECTED;
                }
                return found;
            }
        }
        return null;
    }

    /**
     * Adds the access point's network, or updates it when it is saved already.
     */
    public boolean saveNetwork(AccessPointState accessPoint) {
        WifiConfiguration config = accessPoint.toConfiguration();
        int id = accessPoint.networkId == AccessPointState.NETWORK_ID_NOT_SET
                ? wifiManager.addNetwork(config) : wifiManager.updateNetwork(config);
        if (id == -1) {
            return false;
        }
        accessPoint.networkId = id;
        return true;
    }

    public boolean connectToNetwork(AccessPointState accessPoint) {
        connecting = accessPoint;
        return wifiManager.enableNetwork(accessPoint.networkId, true) && wifiManager.reconnect();
    }

    public boolean removeNetwork(AccessPointState accessPoint) {
        if (connecting == accessPoint) {
            connecting = null;
        }
        return accessPoint.networkId != AccessPointState.NETWORK_ID_NOT_SET && wifiManager.removeNetwork(accessPoint.networkId);
    }

    private int findNetworkId(String ssid) {
        try {
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            if (configs != null) {
                for (WifiConfiguration config : configs) {
                    if (ssid.equals(config.SSID)) {
                        return config.networkId;
                    }
                }
            }
        } catch (SecurityException e) {
            Log.w("AospWifi", "findNetworkId: ", e);
        }
        return AccessPointState.NETWORK_ID_NOT_SET;
    }

    void handleEvent(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
                for (ApStateListener listener : listeners) {
                    listener.onWifiEnabledChanged(state == WifiManager.WIFI_STATE_ENABLED);
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            AccessPointState accessPoint = connecting;
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (accessPoint != null && info != null && wifiInfo != null && wifiInfo.getNetworkId() == accessPoint.networkId) {
                accessPoint.setDetailedState(info.getDetailedState());
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            AccessPointState accessPoint = connecting;
            if (accessPoint != null && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                for (ApStateListener listener : listeners) {
                    listener.onStateChanged(accessPoint);
                }
            }
        }
    }
}
