/*
 * Turns on the Wi‑Fi hotspot as an RxJava source. It emits one null and completes when the system
 * broadcasts the AP-enabled state, and it fails on the AP-failed state. Wi‑Fi is switched off
 * first. A receiver for hotspot state broadcasts is then registered, and only after that is the
 * enable request sent with the given configuration. Unsubscribing unregisters the receiver.
 */
package com.alvavia.fr.common.wifi.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.alvavia.fr.common.wifi.WifiManagerWrapper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class EnableHotspotAction implements Observable.OnSubscribe {

    private Context context;
    private WifiManagerWrapper wifiLayer;
    private WifiConfiguration config;

    public EnableHotspotAction(Context context,
                               WifiManagerWrapper wifiLayer,
                               WifiConfiguration config) {
        this.context = context;
        this.wifiLayer = wifiLayer;
        this.config = config;
    }

    @Override
    public void call(Object subscriber) {
        enable((Subscriber) subscriber);
    }

    public void enable(final Subscriber<? super Void> subscriber) {
        if (!wifiLayer.ensureWifiDisabled()) {
            subscriber.onError(new Exception("Can't disable wifi."));
            return;
        }

        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any state other than enabled or failed is only logged, so the source keeps
                // waiting for a later broadcast.
                int state = intent.getIntExtra("wifi_state", 0);
                String stateName = WifiManagerWrapper.getApStateName(state);
                Log.d("EnableHotspot", "onReceive: " + stateName);

                switch (state) {
                    case WifiManagerWrapper.WIFI_AP_STATE_ENABLED:
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                        break;
                    case WifiManagerWrapper.WIFI_AP_STATE_FAILED:
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new Exception("IllegalState " + stateName));
                        }
                        break;
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
        // Unregistering can throw; the exception is printed and swallowed so that cleanup does not
        // propagate an error.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // The receiver is registered before this call so that a quick state broadcast is not lost;
        // a rejected request fails the source at once.
        if (!enableAp(config)) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(new Exception("enable ap failed."));
            }
        }
    }

    /**
     * Returns false both when the wrapper refuses and when it throws (the exception is logged), so
     * callers see a single failure path.
     */
    private boolean enableAp(WifiConfiguration config) {
        try {
            return wifiLayer.setApEnabled(config, true);
        } catch (Exception e) {
            Log.w("EnableHotspot", "enableAp: ", e);
            return false;
        }
    }
}
