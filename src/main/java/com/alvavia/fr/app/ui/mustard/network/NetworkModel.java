/*
 * Sends Wi-Fi and hotspot commands to the device through the Bluetooth-first API from
 * FRMultiTextClientManager, and reads the device's Wi-Fi state from DeviceStateManager. Each
 * command gets the API, sends one request and checks the Response. A failed Response becomes an
 * error carrying a ProtoException with the device's code and message. The Observable commands time
 * out after 18 seconds. The two hotspot methods return Singles with no timeout that deliver on the
 * main thread. The state getters return immediately and send nothing to the device.
 */
package com.alvavia.fr.app.ui.mustard.network;

import android.util.Log;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BaseMarker;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.ConnectWiFiRequest;
import com.alvavia.fr.models.ToggleWifiRequest;
import com.alvavia.fr.models.WiFiListItem;
import com.alvavia.fr.models.WiFiScanResult;
import com.alvavia.fr.models.WifiApRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkModel extends BaseMarker {
    /**
     * Supplies the Bluetooth-first device API; each command method calls getBluetoothFirstApi once
     * when it is invoked.
     */
    private FRMultiTextClientManager textClientManager;
    /**
     * Source for the synchronous state getters below; no request goes to the device through it.
     */
    private DeviceStateManager deviceStore;

    enum WiFiConnectResult {
        SUCCESS,
        WRONG_PASSWORD,
        TIME_OUT,
        UNKNOW
    }

    /**
     * Both references are stored as given with no null check, so a null fails only when a method
     * first uses it.
     */
    public NetworkModel(
            FRMultiTextClientManager textClientManager,
            DeviceStateManager deviceStore) {
        this.textClientManager = textClientManager;
        this.deviceStore = deviceStore;
    }

    /**
     * The RxJava timeout counts 18 seconds from subscription to the first item and then between
     * items, so a slow API lookup uses up part of the same window as the scan. No first() follows,
     * so every item reaching the last flatMap is emitted.
     */
    Observable<WiFiScanResult> scanWifi() {
        return textClientManager.getBluetoothFirstApi()
                .flatMap(u -> u.scanWiFi().toObservable())
                .timeout(18, TimeUnit.SECONDS)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        // On success the payload passes through. Otherwise the stream errors with
                        // the device's code and message so subscribers can read both.
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                });
    }

    Observable<Void> connectWifi(WiFiListItem item, String pwd, boolean auto) {
        ConnectWiFiRequest connectWiFiRequest = new ConnectWiFiRequest.Builder()
                .setWifiItem(item)
                .setPassword(pwd)
                .setAutoConnect(auto)
                .build();
        // Unlike scanWifi, this chain ends in first(), which unsubscribes after one result and
        // stops the timeout. If the source completes without any item, first() errors with
        // NoSuchElementException.
        return textClientManager.getBluetoothFirstApi()
                .flatMap(api -> api.connectWiFi(connectWiFiRequest).toObservable())
                .timeout(18, TimeUnit.SECONDS)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(
                                new ProtoException(response.code, response.msg));
                    }
                })
                .first();
    }

    Observable<Void> forgetWifi(String bssid) {
        return textClientManager.getBluetoothFirstApi()
                .flatMap(api -> api.forgetWiFi(bssid).toObservable())
                .timeout(18, TimeUnit.SECONDS)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(
                                new ProtoException(response.code, response.msg));
                    }
                })
                .first();
    }

    Observable<Void> setWifiEnabled(boolean enabled) {
        return textClientManager.getBluetoothFirstApi()
                .flatMap(api -> api.setWifiEnabled(enabled).toObservable())
                .timeout(18, TimeUnit.SECONDS)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(
                                new ProtoException(response.code, response.msg));
                    }
                })
                .first();
    }

    Observable<Void> toggleWifi(boolean enabled, String ssid, String password, boolean lock) {
        return textClientManager.getBluetoothFirstApi()
                .flatMap(api -> api.toggleWiFi(new ToggleWifiRequest(enabled, ssid, password, false, lock)).toObservable())
                .timeout(18, TimeUnit.SECONDS)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(
                                new ProtoException(response.code, response.msg));
                    }
                })
                .first();
    }

    boolean isWifiOn() {
        // Reads deviceStore at call time; this and the next three getters send no request and wait
        // for nothing.
        return deviceStore.getDeviceState().isDeviceWifiOn();
    }

    boolean isDeviceInApMode() {
        return deviceStore.getDeviceState().isDeviceInApMode();
    }

    String getWifiSsid() {
        return deviceStore.getDeviceState().getDeviceWifiSsid();
    }

    String getApPassword() {
        return deviceStore.getDeviceState().getDeviceApPassword();
    }

    public Single<Void> enableDeviceAp(String ssid, String password, boolean is5G) {
        // Example: is5G true selects BAND_5G and false selects BAND_2G. Security is always WPA2
        // and enable is always true.
        WifiApRequest.BandType bandType = is5G ? WifiApRequest.BandType.BAND_5G : WifiApRequest.BandType.BAND_2G;
        Log.d("NetworkModel", "enableDeviceAp, bandType: " + bandType);
        WifiApRequest wifiApRequest = new WifiApRequest.Builder()
                .setSsid(ssid)
                .setPassword(password)
                .setSecurityType(WifiApRequest.SecurityType.WPA2)
                .setBand(bandType)
                .setEnable(true)
                .build();

        // toSingle errors if the API source emits no item or more than one. There is no timeout
        // here, so a device that never answers leaves the Single pending.
        return textClientManager.getBluetoothFirstApi()
                .toSingle()
                .flatMap(u -> u.setWiFiAp(wifiApRequest))
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Single.just(response.data);
                    } else {
                        return Single.error(new ProtoException(response.code, response.msg));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    Single<Void> disableDeviceAp() {
        // Only enable=false is set; ssid, password, security and band are left at the builder's
        // defaults.
        WifiApRequest wifiApRequest = new WifiApRequest.Builder()
                .setEnable(false)
                .build();

        return textClientManager.getBluetoothFirstApi()
                .toSingle()
                .flatMap(u -> u.setWiFiAp(wifiApRequest))
                .flatMap(new Func1<Response<Void>, Single<Void>>() {
                    @Override
                    public Single<Void> call(Response<Void> response) {
                        if (response.isSuccess()) {
                            return Single.just(response.data);
                        } else {
                            return Single.error(new ProtoException(response.code, response.msg));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
