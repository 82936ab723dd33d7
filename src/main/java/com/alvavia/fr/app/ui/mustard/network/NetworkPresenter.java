/*
 * Turns view requests into asynchronous calls on NetworkModel and reports each outcome back to the
 * NetworkView. Scan, connect, toggle and forget results are moved to the Android main thread, and
 * their callbacks check that a view is still set before using it. Most requests are registered
 * with addSubscription. Hotspot setup pairs the paired token as SSID with a freshly generated key.
 * Turning Wi-Fi on picks between two model calls, depending on build support and on whether the
 * hotspot helper reports a hotspot running.
 */
package com.alvavia.fr.app.ui.mustard.network;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.HotspotManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.WiFiListItem;

import java.security.SecureRandom;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.SingleSubscriber;

class NetworkPresenter extends BasePresenter<NetworkView> {
    private static final String TAG = "NetworkPresenter";
    /**
     * Alphabet for generated hotspot keys: 56 characters, made of lowercase and uppercase letters
     * and the digits 2 to 9, with a few letters left out.
     */
    private static final String PSK_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /**
     * Every generated key has exactly this many characters.
     */
    private static final int PSK_LENGTH = 10;
    /**
     * One shared SecureRandom instance serves every key generation.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private NetworkModel model;
    private DevicePreference deviceManager;
    private HotspotManager hotspotHelper;
    private DeviceFeatureSupport deviceState;

    /**
     * Builds its own NetworkModel from the text client and device state managers. The other
     * collaborators are kept for toggleWifi and enableDeviceAp.
     */
    NetworkPresenter(FRMultiTextClientManager textClientManager, DeviceStateManager deviceStateManager,
                     DevicePreference deviceManager, DeviceFeatureSupport deviceState, HotspotManager hotspotHelper) {
        model = new NetworkModel(textClientManager, deviceStateManager);
        this.deviceManager = deviceManager;
        this.hotspotHelper = hotspotHelper;
        this.deviceState = deviceState;
    }

    /**
     * Copies the scan result into a new ArrayList before handing it to the view. On error
     * showWifiList receives null, so a failed scan reaches the view as null rather than as an
     * empty list.
     */
    void subscribeStatus() {
        addSubscription(model.scanWifi().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (view != null) {
                ArrayList<WiFiListItem> items = new ArrayList<>(result.list);
                view.showWifiList(items);
            }
        }, throwable -> {
            if (view != null) {
                view.showWifiList(null);
            }
            TraceLog.logInfo(TAG, "getAplist error:%s", throwable);
        }));
    }

    /**
     * Failures are mapped to a WiFiConnectResult: a ProtoException with code 1 becomes TIME_OUT
     * and code 2 becomes WRONG_PASSWORD. Any other code or exception type becomes UNKNOW. For
     * example, code 2 calls onWifiConnectResult with the same item, password and makeDefault flag
     * that were passed in, plus WRONG_PASSWORD.
     */
    void connectWifi(WiFiListItem wiFiListItem, String password, boolean makeDefault) {
        addSubscription(model.connectWifi(wiFiListItem, password, makeDefault).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (view != null) {
                view.onWifiConnectResult(makeDefault, wiFiListItem, password, NetworkModel.WiFiConnectResult.SUCCESS);
            }
        }, e -> {
            TraceLog.logInfo(TAG, "connectWifi (%s) error:%s", wiFiListItem.ssid, e);

            if (view != null) {
                NetworkModel.WiFiConnectResult errorCode;
                if (e instanceof ProtoException) {
                    switch (((ProtoException) e).getCode()) {
                        case 1:
                            errorCode = NetworkModel.WiFiConnectResult.TIME_OUT;
                            break;
                        case 2:
                            errorCode = NetworkModel.WiFiConnectResult.WRONG_PASSWORD;
                            break;
                        default:
                            errorCode = NetworkModel.WiFiConnectResult.UNKNOW;
                            break;
                    }
                } else {
                    errorCode = NetworkModel.WiFiConnectResult.UNKNOW;
                }
                view.onWifiConnectResult(makeDefault, wiFiListItem, password, errorCode);
            }
        }));
    }

    /**
     * Only enabling on a device where supportsBuild652 is true goes through model.toggleWifi,
     * which also receives an SSID, possibly a key, and the hotspot flag. Disabling, or enabling on
     * other devices, goes through setWifiEnabled alone.
     */
    void toggleWifi(boolean enable) {
        Observable request = null;

        if (enable && deviceState.supportsBuild652()) {
            boolean isHotspot = hotspotHelper.isHotspotEnabled();
            String ssid;
            String password = null;
            // While the hotspot is on, SSID and key come from the hotspot configuration, and both
            // are null if it is missing. Otherwise only the current SSID is sent and the password
            // stays null.
            if (isHotspot) {
                WifiConfiguration config = hotspotHelper.getApConfiguration();
                ssid = config != null ? config.SSID : null;
                password = config != null ? config.preSharedKey : null;
            } else {
                ssid = BaseFunc.getCurrentSsid(getContext());
            }
            // Logs only whether a password is present, never its value.
            Log.d(TAG, String.format("toggleWifi, on: %1$s, ssid: %2$s, isHotSpot: %3$s, getPassword: %4$s", enable, ssid, isHotspot, !TextUtils.isEmpty(password)));
            request = model.toggleWifi(enable, ssid, password, isHotspot);
        } else {
            request = model.setWifiEnabled(enable);
        }

        // Success reports true and failure reports false, each together with the state that was
        // requested.
        addSubscription(request.observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            TraceLog.logInfo(TAG, "toggleWifi success:%s", true);
            if (view != null) {
                view.onWifiToggled(true, enable);
            }
        }, e -> {
            if (view != null) {
                view.onWifiToggled(false, enable);
            }
            TraceLog.logInfo(TAG, "toggleWifi (%s) error:%s", enable, e);
        }));
    }

    void forgetWifi(String id) {
        addSubscription(model.forgetWifi(id).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (view != null) {
                view.onWifiForgotten(id, true);
            }
        }, e -> {
            if (view != null) {
                view.onWifiForgotten(id, false);
            }
            TraceLog.logInfo(TAG, "forgetWifi (%s) error:%s", id, e);
        }));
    }

    /**
     * Only onFrontRowStatus is overridden, so each FrontRowStatus is forwarded to the view. All
     * other listener events fall through to EmptyMustardListener.
     */
    void observeDeviceStatus() {
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrontRowStatus(FrontRowStatus frontRowStatus) {
                view.onStatusUpdated(frontRowStatus);
            }
        }));
    }

    /**
     * This and the next three queries return NetworkModel state directly, without any
     * subscription.
     */
    boolean isWifiOn() {
        return model.isWifiOn();
    }

    boolean isDeviceInApMode() {
        return model.isDeviceInApMode();
    }

    String getWifiSsid() {
        return model.getWifiSsid();
    }

    String getApPassword() {
        return model.getApPassword();
    }

    /**
     * Each call uses the paired token as SSID, a new random key and the wrapper's is5GConnected
     * result. The creating and ready views are shown when the request is subscribed, before any
     * result arrives. Success then shows the SSID and key, and failure shows an error, each
     * wrapped in runIfAttached.
     */
    void enableDeviceAp() {
        String ssid = deviceManager.getPairedToken();
        String psk = generatePsk();
        addSubscription(model.enableDeviceAp(ssid, psk, App.getAppComponent(getContext()).getWifiManagerWrapper().is5GConnected()).doOnSubscribe(() -> {
            runIfAttached(() -> {
                String deviceName = getContext().getString(R.string.aplist_creating_wifi, DeviceResources.getCurrentModelName(getContext()));
                getView().showHotspotCreated(deviceName, ssid, psk);
                getView().showHotspotReady();
            });
        }).subscribe(new SingleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "enableDeviceAp success: " + aVoid);
                runIfAttached(() -> {
                    getView().showHotspotInfo(ssid, psk);
                });
            }

            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "enableDeviceAp failed", error);
                runIfAttached(() -> {
                    getView().showHotspotError();
                });
            }
        }));
    }

    /**
     * Draws each of the PSK_LENGTH characters independently and uniformly from PSK_CHARS, that is
     * 10 draws from 56 symbols, so a character can repeat.
     */
    private static String generatePsk() {
        StringBuilder builder = new StringBuilder(PSK_LENGTH);
        for (int n = 0; n < PSK_LENGTH; n++) {
            builder.append(PSK_CHARS.charAt(RANDOM.nextInt(PSK_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Only logs the outcome; the view is told nothing either way.
     */
    void disableDeviceAp() {
        model.disableDeviceAp().subscribe(new SingleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "disableDeviceAp success: " + aVoid);
            }

            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "disableDeviceAp failed", error);
            }
        });
    }
}
