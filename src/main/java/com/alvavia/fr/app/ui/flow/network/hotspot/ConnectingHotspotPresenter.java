/*
 * Drives the screen that turns on a hotspot on the phone and then has a scanned Bluetooth device
 * join it. onCreated starts a single RxJava chain with four steps. It gets or creates the
 * access-point configuration, then enables the hotspot, falling back to the system settings screen
 * if that fails. Next it passes the network and password to the device through the mirror
 * configurator, and finally it verifies the mirror and navigates on. Two PublishSubjects turn
 * callbacks into stream items: onPasswordInput feeds the password prompt, and onResult feeds the
 * wait for the settings screen. Subscriptions are bound to the DESTROY event, so leaving the
 * screen cancels pending steps.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.base.FlowActivityPresenterEvent;
import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.rx.RxWiFiManager;
import com.alvavia.fr.models.WiFiItemInfo;
import com.alvavia.fr.models.WiFiListItem;

import flow.Direction;
import flow.Flow;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ConnectingHotspotPresenter extends LifecyclePresenter<ConnectingHotspotView> {

    /**
     * These collaborators are package-private so the injector in this package can set them. They
     * must be set before onCreated runs, because onCreated reads device and the chain uses the
     * rest.
     */
    WifiManagerWrapper wifiHelper;
    BluetoothDeviceScanResult device;
    Activity activity;
    ToastHelper toaster;
    FlowNavigator flowNavigator;
    RxFrMirrorConfigurator mirrorConfigurator;
    RxWiFiManager wifiManager;

    /**
     * Carries passwords from onPasswordInput into the chain. A PublishSubject does not replay, so
     * only passwords sent while connectDeviceToWiFi is subscribed are seen.
     */
    private PublishSubject<String> passwordSubject = PublishSubject.create();
    /**
     * Emits each time the settings screen opened with request code 102 returns, releasing the wait
     * set up in enableHotspot's fallback.
     */
    private PublishSubject<Void> hotspotResultSubject = PublishSubject.create();

    @Override
    public void onCreated() {
        super.onCreated();
        Log.d("HotspotPresenter", "onCreated: " + device.realAddress());
        getView().setConnectingTo(device.name());
        // The tip is set first so the screen names the device while the chain runs.
        connectToHotspot();
    }

    private void connectToHotspot() {
        // The config is produced in the first step, but later steps receive only Void, so it is
        // parked here for connectDeviceToWiFi to read.
        final AtomicReference<WifiConfiguration> wifiConfigRef = new AtomicReference<>();
        // Wrapping the work in just(null).flatMap defers getHotspotConfiguration until
        // subscription instead of calling it while the chain is built.
        Observable.just((Object) null)
                .flatMap(new Func1<Object, Observable<WifiConfiguration>>() {
                    @Override
                    public Observable<WifiConfiguration> call(Object o) {
                        return getHotspotConfiguration();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<WifiConfiguration, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(WifiConfiguration wifiConfiguration) {
                        wifiConfigRef.set(wifiConfiguration);
                        return enableHotspot(wifiConfiguration);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return connectDeviceToWiFi(wifiConfigRef);
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        // Runs only if connectDeviceToWiFi emits. Its own error handlers may
                        // navigate to the chooser and complete empty, and in that case the mirror
                        // check is skipped.
                        return updateNetworkAndGotoMirror();
                    }
                })
                .compose(this.<Void>bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.d("HotspotPresenter", "tryConnectToHotspot: success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors reaching this handler include a failed createHotspot, the "enable
                        // hotspot failed." error and authorization failures passed on by
                        // connectDeviceToWiFi. Authorization failures go to the security screen in
                        // FAIL mode; everything else goes to the network chooser in FAILED mode.
                        Log.w("HotspotPresenter", "tryConnectToHotspot: ", throwable);
                        if (throwable instanceof RxBluetoothResponse.AuthorizationException) {
                            flowNavigator.showSecurityScreen(device, SecurityScreenMode.FAIL);
                        } else {
                            flowNavigator.showChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED, Direction.FORWARD);
                        }
                    }
                });
    }

    /**
     * Sends the hotspot network and its password to the device. If the wrapper reports the stored
     * configuration complete, its preSharedKey is used with no prompt. Otherwise the user is
     * asked, and asked again, until a connect succeeds or authorization fails.
     */
    private Observable<Void> connectDeviceToWiFi(final AtomicReference<WifiConfiguration> wifiConfigRef) {
        WifiConfiguration wifiConfiguration = wifiConfigRef.get();
        if (WifiManagerWrapper.isApConfigComplete(wifiConfiguration)) {
            return Observable.just(wifiConfiguration.preSharedKey)
                    .flatMap(new Func1<String, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(String pwd) {
                            return connectWithPassword(wifiConfigRef.get(), pwd);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                        @Override
                        public Observable<? extends Void> call(Throwable throwable) {
                            Log.d("HotspotPresenter", "connectDeviceToWiFi: failed " + throwable);
                            // Authorization failures are rethrown so the outer subscriber shows
                            // the security screen. Any other failure navigates to the chooser here
                            // and completes empty, so no later step runs.
                            if (throwable instanceof RxBluetoothResponse.AuthorizationException) {
                                return Observable.error(throwable);
                            }
                            flowNavigator.showChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED, Direction.FORWARD);
                            return Observable.empty();
                        }
                    });
        } else {
            // Opens the password form with the initial tip before any password is awaited; retries
            // reopen it with an error message instead.
            getView().showPasswordInput(wifiConfigRef.get().SSID,
                    activity.getString(R.string.fr_network_hotspot_password_input_tip));
            return Observable.just((Object) null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Object, Observable<String>>() {
                        @Override
                        public Observable<String> call(Object o) {
                            // first() takes one password and completes, so each retry resubscribes
                            // here and waits for the user's next submission.
                            return requestPassword().first();
                        }
                    })
                    .flatMap(new Func1<String, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(String pwd) {
                            return connectWithPassword(wifiConfigRef.get(), pwd);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    // Ask for the password again and retry, unless authorization failed
                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Throwable> notification) {
                            return notification.flatMap(new Func1<Throwable, Observable<?>>() {
                                @Override
                                public Observable<?> call(Throwable throwable) {
                                    if (throwable instanceof RxBluetoothResponse.AuthorizationException) {
                                        return Observable.error(throwable);
                                    }
                                    Log.d("HotspotPresenter", "connectDeviceToWiFi: failed ", throwable);
                                    // A wrong-password error reports a wrong password; anything
                                    // else reports a generic connect failure. Either way the form
                                    // reopens with that message.
                                    if (throwable instanceof RxFrMirrorConfigurator.WrongWiFiPasswordException) {
                                        getView().showPasswordInput(wifiConfigRef.get().SSID,
                                                activity.getString(R.string.fr_network_wifi_wrong_password));
                                    } else {
                                        getView().showPasswordInput(wifiConfigRef.get().SSID,
                                                activity.getString(R.string.fr_network_wifi_connect_wifi_failed));
                                    }
                                    // Emitting an item tells retryWhen to resubscribe from
                                    // just(null), which waits for another password. Returning an
                                    // error instead, as for authorization, ends the chain with
                                    // that error.
                                    return Observable.just((Object) null);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Shows the hotspot step as in progress and makes sure the access point is on. An AP that is
     * already enabled passes straight through. Otherwise the enable request is tried; on failure
     * the user is sent to the system tethering screen and the chain waits for that screen to
     * return.
     */
    private Observable<Void> enableHotspot(WifiConfiguration wifiConfiguration) {
        getView().setHotspotName(WifiManagerWrapper.stripQuotes(wifiConfiguration.SSID));
        getView().showConnecting();
        if (wifiHelper.isApEnabled()) {
            return Observable.just((Void) null);
        } else {
            return wifiManager.enableHotspot(wifiConfiguration)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                        @Override
                        public Observable<? extends Void> call(Throwable throwable) {
                            // Let the user enable the hotspot manually in the system settings
                            toaster.showToast(activity.getString(R.string.fr_network_enable_hotspot_failed));
                            openTetherSettings();
                            // Waits until onResult sees request code 102; first() makes sure a
                            // later return cannot emit a second time.
                            return requestHotspotResult().first();
                        }
                    })
                    .flatMap(new Func1<Void, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(Void aVoid) {
                            // This check runs after both the direct enable and the manual route.
                            // Returning from settings without turning the AP on therefore ends in
                            // the error below, which the outer subscriber turns into the FAILED
                            // chooser screen.
                            if (wifiHelper.isApEnabled()) {
                                return Observable.just((Void) null);
                            } else {
                                return Observable.error(new Exception("enable hotspot failed."));
                            }
                        }
                    });
        }
    }

    private Observable<WifiConfiguration> getHotspotConfiguration() {
        // With no stored configuration, a new hotspot is created from a generated SSID and
        // a random alphanumeric key from WifiManagerWrapper.generateApKey().
        WifiConfiguration config = wifiHelper.getApConfiguration();
        if (config == null) {
            return wifiManager.createHotspot(WifiManagerWrapper.generateApSsid(), WifiManagerWrapper.generateApKey());
        } else {
            // A stored configuration is reused as it is, keeping its existing SSID and key.
            return Observable.just(config);
        }
    }

    /**
     * Asks the mirror configurator to verify the device, then picks the next screen. A verify
     * error leads to the FAILED chooser screen and completes empty, so doOnNext never runs.
     */
    private Observable<Void> updateNetworkAndGotoMirror() {
        Log.d("HotspotPresenter", "updateNetworkAndGotoMirror: ");
        return mirrorConfigurator.verifyMirror()
                .compose(ConnectingHotspotPresenter.this.<Void>bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Throwable throwable) {
                        flowNavigator.showChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED, Direction.FORWARD);
                        return Observable.empty();
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The device mode from debug settings decides where to go. "MIRROR" opens
                        // the mirror screen for this device. Any other value, including null,
                        // replaces the flow history with the devices screen and starts the main
                        // activity.
                        String app_name = App.getAppComponent(getView().getContext()).getDebugSettings().getDeviceMode();
                        if (TextUtils.equals(app_name, "MIRROR")) {
                            flowNavigator.showMirrorScreen(device);
                        } else {
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen());
                            MainActivity.gotoMainActivity(getView().getContext(), false);
                        }
                    }
                });
    }

    /**
     * Marks the hotspot step done and the connect step in progress. It then asks the configurator
     * to join the device to the network described by wifiConfig, with the request subscribed on
     * the IO scheduler.
     */
    private Observable<Void> connectWithPassword(WifiConfiguration wifiConfig, String password) {
        getView().showConnected();
        WiFiItemInfo wifiInfo = buildWiFiItemInfo(wifiConfig);
        // An open network is sent with an empty password, whatever the user typed.
        if (wifiInfo.item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS) {
            password = "";
        }
        return mirrorConfigurator.connectWiFi(wifiInfo.item, password).subscribeOn(Schedulers.io());
    }

    public Observable<String> requestPassword() {
        return passwordSubject.asObservable().compose(this.<String>bindUntilEvent(FlowActivityPresenterEvent.DESTROY));
    }

    /**
     * Only an open network maps to NOPASS; everything else is reported as WPA. BitSet.length() is
     * the highest set bit plus one, so length 1 with bit 0 set means KeyMgmt.NONE alone. For
     * example, {0} gives NOPASS, while {1} or {0,1} have length 2 and give WPA.
     */
    private WiFiItemInfo buildWiFiItemInfo(WifiConfiguration wifiConfig) {
        WiFiListItem.Capabilities capabilities = WiFiListItem.Capabilities.WIFICIPHER_WPA;
        if (wifiConfig.allowedKeyManagement.length() == 1 && wifiConfig.allowedKeyManagement.get(0)) {
            capabilities = WiFiListItem.Capabilities.WIFICIPHER_NOPASS;
        }
        WiFiListItem item = new WiFiListItem.WiFiListItemBuilder().ssid(wifiConfig.SSID).capabilities(capabilities).build();
        return new WiFiItemInfo(item, false);
    }

    /**
     * Called from the view's password callback. The form is hidden before the value is pushed into
     * passwordSubject.
     */
    public void onPasswordInput(String passwod) {
        getView().hidePasswordInput();
        passwordSubject.onNext(passwod);
    }

    /**
     * Opens the system tethering settings by explicit component. If that activity cannot be
     * started, the general settings screen opens instead. Both use request code 102, so onResult
     * resumes the wait either way.
     */
    private void openTetherSettings() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(cn);

        try {
            activity.startActivityForResult(intent, 102);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 102);
        }
    }

    public Observable<Void> requestHotspotResult() {
        return hotspotResultSubject.asObservable().compose(this.<Void>bindUntilEvent(FlowActivityPresenterEvent.DESTROY));
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        super.onResult(requestCode, resultCode, data);
        // Returning from the settings screen opened by openTetherSettings()
        if (requestCode == 102) {
            hotspotResultSubject.onNext(null);
        }
    }
}
