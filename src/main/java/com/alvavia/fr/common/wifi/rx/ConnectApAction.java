/*
 * Connects the device to an access point as an RxJava source that emits one null and completes
 * once the point reports CONNECTED, or fails. If the point is already connected it finishes at
 * once; otherwise it sets the password, saves the network, and registers two callbacks before
 * asking the driver to connect. The driver-level listener turns a callback about this point into
 * WrongPasswordException, and the point's own listener waits for CONNECTED. Both are detached when
 * the subscriber unsubscribes.
 */
package com.alvavia.fr.common.wifi.rx;

import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.common.wifi.aosp.AccessPointState;
import com.alvavia.fr.common.wifi.aosp.ApStateListener;
import com.alvavia.fr.common.wifi.aosp.AospWifi;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Connect to an {@link com.alvavia.fr.common.wifi.aosp.AccessPointState} and confirm the new state by observing its
 * callback.
 */
public class ConnectApAction implements Observable.OnSubscribe {

    private AospWifi wifiDriver;
    private AccessPointState accessPoint;
    private String password;

    public ConnectApAction(AospWifi wifiDriver,
                           AccessPointState accessPoint,
                           String password) {
        this.wifiDriver = wifiDriver;
        this.accessPoint = accessPoint;
        this.password = password;
    }

    @Override
    public void call(Object subscriber) {
        // The raw cast lets the untyped OnSubscribe hand off to the typed connect method; every
        // value emitted is null.
        connect((Subscriber) subscriber);
    }

    public void connect(final Subscriber<? super Void> subscriber) {
        // A point already in CONNECTED needs no work: nothing is saved or connected.
        if (accessPoint.detailedState == NetworkInfo.DetailedState.CONNECTED) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }

            return;
        }

        // The password is applied only when it is non-empty and the point is secured; otherwise
        // setPassword is not called.
        if (!TextUtils.isEmpty(password) && accessPoint.isSecured()) {
            accessPoint.setPassword(password);
        }

        if (!wifiDriver.saveNetwork(accessPoint)) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(new Exception("saveNetwork failed."));
            }
            return;
        }

        final ApStateListener listener = new ApStateListener() {
            @Override
            public void onStateChanged(AccessPointState accessPointState) {
                // A callback for this access point is taken as a refused password.
                if (accessPoint != accessPointState)
                    return;

                wifiDriver.removeNetwork(accessPoint);

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new RxWiFiManager.WrongPasswordException());
                }
            }
        };
        wifiDriver.addListener(listener);
        // Both listeners are attached before connectToNetwork, so a callback fired during the
        // connect request is not missed.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                wifiDriver.removeListener(listener);
                accessPoint.setStateListener(null);
            }
        }));

        accessPoint.setStateListener(new AccessPointState.StateListener() {
            @Override
            public void onStateChanged() {
                Log.d("ConnectWiFi", "refreshAccessPointState: " + accessPoint.detailedState);

                if (accessPoint.detailedState == NetworkInfo.DetailedState.CONNECTED
                        && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });

        // A refused connect request removes the network saved above, so the failed attempt leaves
        // no configuration behind.
        if (!wifiDriver.connectToNetwork(accessPoint)) {
            wifiDriver.removeNetwork(accessPoint);

            if (!subscriber.isUnsubscribed())
                subscriber.onError(new Exception("connectToNetwork failed"));
        }
    }
}
