/*
 * Turns three system broadcasts (Wi-Fi enabled state, Wi-Fi connection state and general
 * connectivity changes) into callbacks on a list of WifiStateListener objects. The single receiver
 * is registered at most once, guarded by the registered flag. unregister also discards every
 * listener, so listeners must be added again after a later register. Connection-state broadcasts
 * are filtered so that only a change from the last seen NetworkInfo.State reaches listeners.
 * Callbacks run on the main thread, since registerReceiver is called without a Handler, and in the
 * order listeners were added.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
public class WifiObserver {

    private Context context;

    /**
     * Created lazily by getListeners and set back to null by unregister. It never holds
     * duplicates, because addListener checks contains first.
     */
    private List<WifiStateListener> listeners;

    private boolean registered;

    /**
     * Remembers the last reported connection state. It survives unregister, so after
     * re-registering, a first broadcast with the same state is still dropped.
     */
    private NetworkInfo.State lastNetworkState;

    public WifiObserver(Context context) {
        Log.d("WifiObserver", "WifiObserver Created.");
        this.context = context;
    }

    public void register() {
        Timber.d("register, registered: %1$s", registered);
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void unregister() {
        Timber.d("unreigster, registered: %1$s", registered);
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {//网络变
                // info stays null unless Wi-Fi is both enabled and connected. Listeners therefore
                // receive (false, null) when Wi-Fi is off and (true, null) when it is on but not
                // connected.
                boolean isWifiEnabled = BaseFunc.isWifiEnabled(WifiObserver.this.context);
                WifiInfo info = null;
                if (isWifiEnabled) {
                    if (BaseFunc.isWifiNetworkConnected(WifiObserver.this.context)) {
                        info = BaseFunc.getWifiConnectionInfo(WifiObserver.this.context);
                    }
                }
                if (getListeners().size() > 0) {
                    notifyClientWifiInfo(isWifiEnabled, info);
                }
            } else if (TextUtils.equals(WifiManager.WIFI_STATE_CHANGED_ACTION, intent.getAction())) { //wifi开启关闭
                // A missing extra reads as 0 and is named through wifiStateName the same way as a
                // real value.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                String stateName = wifiStateName(wifiState);
                if (getListeners().size() > 0) {
                    notifyWifiOpenCloseState(wifiState, stateName);
                }
            } else if (TextUtils.equals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//wifi连接状态改变
                // getParcelableExtra can return null or another type; the instanceof check skips
                // both.
                Object o = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (o instanceof NetworkInfo) {
                    NetworkInfo.State networkState = ((NetworkInfo) o).getState();
                    // Deduplicates repeated broadcasts: CONNECTED followed by CONNECTED notifies
                    // once. The state is recorded even when no listener is present.
                    if (lastNetworkState != networkState) {
                        lastNetworkState = networkState;
                        if (getListeners().size() > 0) {
                            notifyWifiConnectState(networkState);
                        }
                    }
                }
            }
        }
    };
    /**
     * Never returns null; it creates an empty list when none exists.
     */
    private List<WifiStateListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    private void notifyClientWifiInfo(boolean isOpen, WifiInfo info) {

        if (listeners == null || listeners.size() == 0)
            return;

        for (WifiStateListener listener : listeners) {
            listener.onClientWifiInfo(isOpen, info);
        }
    }

    private void notifyWifiOpenCloseState(int wifiState, String stateName) {

        if (listeners == null || listeners.size() == 0)
            return;

        for (WifiStateListener listener : listeners) {
            listener.onWifiOpenCloseState(wifiState, stateName);
        }
    }

    private void notifyWifiConnectState(NetworkInfo.State networkState) {

        if (listeners == null || listeners.size() == 0)
            return;

        for (WifiStateListener listener : listeners) {
            // Only CONNECTING maps to true. CONNECTED, DISCONNECTED and every other state report
            // false, so this callback does not distinguish connected from disconnected.
            listener.onWifiConnectState(networkState == NetworkInfo.State.CONNECTING);
        }
    }

    /**
     * Adding the same listener twice is ignored.
     */
    public void addListener(WifiStateListener listener) {
        List<WifiStateListener> listeners = getListeners();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            Log.d("WifiObserver", "setOblistener");
        }
    }

    /**
     * Removing an absent listener does nothing.
     */
    public void removeListener(WifiStateListener listener) {
        List<WifiStateListener> listeners = getListeners();
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            Log.d("WifiObserver", "removeObListener");
        }
    }

    public interface WifiStateListener {
        void onClientWifiInfo(boolean isOpen, WifiInfo info);

        void onWifiOpenCloseState(int wifiState, String stateName);

        void onWifiConnectState(boolean connecting);
    }

    /**
     * Implements every callback by logging only, so subclasses can override just the ones they
     * need.
     */
    public static class WifiObserverAdapter implements WifiStateListener {

        @Override
        public void onClientWifiInfo(boolean isOpen, WifiInfo info) {
            Log.d("WifiObserver", "onClientWifiInfo wifiOn=" + isOpen);
        }

        @Override
        public void onWifiOpenCloseState(int wifiState, String stateName) {
            Log.d("WifiObserver", "onWifiOpenCloseState state=" + wifiState + " desc=" + stateName);
        }

        @Override
        public void onWifiConnectState(boolean connecting) {
            Log.d("WifiObserver", "onWifiConnectState isConnecting=" + connecting);
        }
    }

    /**
     * Returns the constant's name as text. Values outside the five listed constants fall back to
     * WIFI_STATE_UNKNOWN.
     */
    private static String wifiStateName(int wifiState) {
        String stateName;
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                stateName = "WIFI_STATE_DISABLING";
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                stateName = "WIFI_STATE_DISABLED";
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                stateName = "WIFI_STATE_ENABLING";
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                stateName = "WIFI_STATE_ENABLED";
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                stateName = "WIFI_STATE_UNKNOWN";
                break;
            default:
                stateName = "WIFI_STATE_UNKNOWN";

        }
        return stateName;
    }
}
