/*
 * Looks for a scanned access point whose SSID matches the given name, emits it once, then
 * completes. A lookup runs at subscription and again each time the driver reports that Wi‑Fi is
 * on. A lookup that misses starts a new scan instead of emitting, so the source waits for a later
 * callback or for the caller's timeout.
 */
package com.alvavia.fr.common.wifi.rx;

import android.content.Context;
import android.util.Log;

import com.alvavia.fr.common.wifi.aosp.AccessPointState;
import com.alvavia.fr.common.wifi.aosp.ApStateListener;
import com.alvavia.fr.common.wifi.aosp.AospWifi;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class SearchApAction implements Observable.OnSubscribe {

    private Context context;
    private AospWifi aospWifi;
    private String ssid;

    public SearchApAction(Context context,
                          AospWifi aospWifi,
                          String ssid) {
        this.context = context;
        this.aospWifi = aospWifi;
        this.ssid = ssid;
    }

    @Override
    public void call(Object subscriber) {
        search((Subscriber) subscriber);
    }

    /**
     * Looks up the access point now, and again whenever the listener reports Wi‑Fi turned on; a
     * report that it is disabled is ignored. The listener is removed on unsubscribe.
     */
    public void search(final Subscriber<? super AccessPointState> subscriber) {

        final ApStateListener listener = new ApStateListener() {
            @Override
            public void onWifiEnabledChanged(boolean enabled) {
                if (!enabled) return;
                findAp(subscriber);
            }
        };
        aospWifi.addListener(listener);
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                aospWifi.removeListener(listener);
            }
        }));
        findAp(subscriber);

    }

    private void findAp(Subscriber<? super AccessPointState> subscriber) {
        // This state serves only as a lookup key: the SSID is quoted to match the stored form, and
        // the network id is set to -2.
        AccessPointState requester = new AccessPointState(context);
        requester.setSsid(AccessPointState.quoteSsid(ssid));
        requester.setNetworkId(-2);
        AccessPointState accessPoint = aospWifi.findAccessPoint(requester);

        // Nothing is emitted on a miss; the scan result is only logged, so a match depends on a
        // later lookup triggered by the listener.
        if (accessPoint == null) {
            boolean attemptScanResult = aospWifi.startScan();
            Log.w("SearchAp", "findAp: can't found ap, attempt scan now, attemptScanResult : "
                    + attemptScanResult);
        } else {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(accessPoint);
                subscriber.onCompleted();
            }
        }
    }

}
