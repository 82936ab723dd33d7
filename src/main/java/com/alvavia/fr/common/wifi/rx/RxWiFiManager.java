/*
 * Exposes Wi‑Fi and hotspot operations as RxJava observables built from this package's action
 * classes. connectWifi is the main chain: unless the device is already on the requested SSID, it
 * opens a scanning driver, searches for the access point, and connects with the password. It then
 * checks that an IP address was assigned, waiting three seconds once if not. For a hotspot,
 * createHotspot clears Wi‑Fi and any running hotspot and builds a configuration, which is then
 * passed to enableHotspot. The search, connect and hotspot-enable steps each carry their own
 * timeout.
 */
package com.alvavia.fr.common.wifi.rx;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.aosp.AccessPointState;
import com.alvavia.fr.common.wifi.aosp.AospWifi;
import com.alvavia.fr.library.common_io.base.RxUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class RxWiFiManager {

    /**
     * Package-private so the injector can set it after the no-argument constructor; both fields
     * must be set before any observable here is subscribed.
     */
    Context context;
    WifiManagerWrapper wifiLayer;

    /**
     * Leaves both fields null; the factory fills them through the injector.
     */
    public RxWiFiManager() {
    }

    public RxWiFiManager(Context context,
                         WifiManagerWrapper wifiLayer) {
        this.context = context;
        this.wifiLayer = wifiLayer;
    }

    public Observable<Void> enableHotspot(WifiConfiguration configuration) {
        // The 10-second limit uses timeout without a fallback, so on expiry RxJava raises its own
        // TimeoutException rather than the named ones that searchAp and connectAp use.
        return Observable.create(new EnableHotspotAction(context, wifiLayer, configuration))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .compose(RxUtils.logging("enableHotspot"));
    }

    public Observable<WifiConfiguration> createHotspot(final String ssid, final String password) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                subscribe((Subscriber) subscriber);
            }

            // Does not turn the hotspot on. It only clears Wi‑Fi and any running hotspot and emits
            // the configuration that enableHotspot takes.
            public void subscribe(Subscriber<? super WifiConfiguration> subscriber) {
                if (!wifiLayer.ensureWifiDisabled()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new Exception("disable wifi failed."));
                    }
                    return;
                }

                if (!wifiLayer.ensureApDisabled()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new Exception("disable current ap failed."));
                    }
                    return;
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(WifiManagerWrapper.createApConfiguration(ssid, password));
                    subscriber.onCompleted();
                }
            }
        }).compose(RxUtils.logging("createHotspot"));
    }

    private Observable<AospWifi> getWifiLayer() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                subscribe((Subscriber) subscriber);
            }

            public void subscribe(Subscriber<? super AospWifi> subscriber) {

                // Any running hotspot is stopped before Wi‑Fi is enabled; if either step fails,
                // the source errors before a driver is created.
                if (!wifiLayer.ensureApDisabled()
                        || !wifiLayer.ensureWifiEnabled()) {
                    subscriber.onError(new Exception("enable wifi failed."));
                    return;
                }

                // The driver is opened, set listening and set scanning before it is emitted;
                // disposing of the subscription stops listening and closes it.
                final AospWifi aospWifi = new AospWifi(context);
                aospWifi.open();
                aospWifi.startListening();
                aospWifi.enableScan();

                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        aospWifi.stopListening();
                        aospWifi.close();
                    }
                }));

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(aospWifi);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(RxUtils.logging("getWifiLayer"));
    }

    /**
     * Search for access point.
     */
    private Observable<AccessPointState> searchAp(final AospWifi aospWifi, String ssid) {
        // Each lookup that misses starts a scan; with no match after 30 seconds, the source fails
        // with a TimeoutException carrying the message searchAp.
        return Observable.create(new SearchApAction(context, aospWifi, ssid))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS, Observable.error(new TimeoutException("searchAp")))
                .compose(RxUtils.logging("searchAp"));
    }

    /**
     * Connect to access point.
     */
    private Observable<Void> connectAp(AospWifi wifiDriver,
                                   AccessPointState accessPoint,
                                   String password) {
        // Waits up to 60 seconds for CONNECTED, then logs the current IP address, which may still
        // read 0; the check in connectWifi handles that case.
        return Observable.create(new ConnectApAction(wifiDriver, accessPoint, password))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(60, TimeUnit.SECONDS, Observable.error(new TimeoutException("connectAp")))
                .compose(RxUtils.logging("connectAp"))
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        logAddress(aVoid);
                    }

                    public void logAddress(Void aVoid) {
                        Log.d("RxWiFiManager", "address: " + wifiLayer.getIpAddress());
                    }
                });
    }

    public Observable<Void> connectWifi(final String ssid, final String password) {
        Observable<Void> networkSetupAction;

        // When the device is already connected to this SSID, driver setup, search and connect are
        // skipped, but the IP check below still runs.
        if (wifiLayer.isWifiConnected() && wifiLayer.isConnectedToSsid(ssid)) {
            networkSetupAction = Observable.just((Void) null);
        } else {
            // The second flatMap receives only the access point, but connecting also needs the
            // driver emitted by getWifiLayer, so the driver is carried across in this reference.
            final AtomicReference<AospWifi> aospRef = new AtomicReference<>();
            networkSetupAction = getWifiLayer()
                    .flatMap(new Func1() {
                        public Observable<AccessPointState> storeAndSearch(AospWifi wifiDriver) {
                            aospRef.set(wifiDriver);
                            return searchAp(wifiDriver, ssid);
                        }

                        @Override
                        public Object call(Object aospWifi) {
                            return storeAndSearch((AospWifi) aospWifi);
                        }
                    })
                    .flatMap(new Func1() {
                        public Observable<Void> connectWithState(AccessPointState accessPointState) {
                            return connectAp(aospRef.get(), accessPointState, password);
                        }

                        @Override
                        public Object call(Object accessPointState) {
                            return connectWithState((AccessPointState) accessPointState);
                        }
                    });
        }

        // Runs for the single value emitted after a successful setup; an error from any earlier
        // step skips it and reaches the caller unchanged.
        return networkSetupAction.flatMap(new Func1() {
            public Observable<Void> ensureIpAddress(Void aVoid) {
                // With no IP yet (0), it waits 3 seconds and checks once more. If the IP is still
                // empty, it fails with IpAddressDistributionException; otherwise the result is
                // RxUtils.EMPTY.
                if (wifiLayer.getIpAddress() == 0) {
                    Log.w("RxWiFiManager", "connectAp: IP is not distributed, wait for 3" +
                            "seconds");

                    // The timer emits one Long after three seconds; its value is ignored, and only
                    // the second IP reading decides the outcome.
                    return Observable.timer(3, TimeUnit.SECONDS)
                            .flatMap(new Func1() {
                                public Observable<Void> checkIpAfterDelay(Long aLong) {
                                    if (wifiLayer.getIpAddress() != 0)
                                        return RxUtils.EMPTY;

                                    Log.w("RxWiFiManager", "connectAp: IP is not distributed");
                                    return Observable.error(new IpAddressDistributionException());
                                }

                                @Override
                                public Object call(Object o) {
                                    return checkIpAfterDelay((Long) o);
                                }
                            });
                } else {
                    return RxUtils.EMPTY;
                }
            }

            @Override
            public Object call(Object aVoid) {
                return ensureIpAddress((Void) aVoid);
            }
        });
    }

    /**
     * Raised by ConnectApAction when the driver reports a state callback for the access point
     * being joined.
     */
    public static class WrongPasswordException extends Exception {

    }

    /**
     * Raised by connectWifi when the IP address still reads 0 three seconds after connecting.
     */
    public static class IpAddressDistributionException extends Exception {

    }

}
