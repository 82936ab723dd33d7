/*
 * When created, the presenter reads the phone's current Wi-Fi SSID and asks the mirror
 * configurator for that network's info. It then picks one way to get the device onto it. If the
 * info says the device is already connected, it moves straight on. If the WiFi DAO holds a stored
 * password, or the info marks the network as saved, it connects with that password or with an
 * empty one. Otherwise it shows the password form. After a connect succeeds it verifies the mirror
 * and leaves the screen for the mirror view or the main activity. Each stage turns its own errors
 * into navigation or form state and then completes empty, so later stages run only on success.
 * Every chain is bound to the DESTROY event.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.base.FlowActivityPresenterEvent;
import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.WiFi;
import com.alvavia.fr.greendao.WiFiDao;
import com.alvavia.fr.models.WiFiItemInfo;

import flow.Direction;
import flow.Flow;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConnectingWiFiPresenter extends LifecyclePresenter<ConnectingWiFiView> {
    private static final String TAG = "ConnectingWiFiPresenter";

    /**
     * The fields down to navigator are package-private so the members injector in this package can
     * assign them; the factory fills all seven before handing the presenter out.
     */
    WifiManagerWrapper wifiHelper;

    BluetoothDeviceScanResult device;

    WiFiDao wiFiDao;

    Context context;

    PairedDao pairedDao;

    RxFrMirrorConfigurator mirrorConfigurator;

    FlowNavigator navigator;

    /**
     * Set in resolveConnection from the fetched info and read by connectDeviceToWiFi and the view
     * calls, so it is null until the first fetch emits; connectWithPassword relies on that having
     * happened.
     */
    private WiFiItemInfo targetWiFi;

    @Override
    public void onCreated() {
        super.onCreated();

        Log.d(TAG, "onCreated: " + device.realAddress());
        getView().setConnectingTo(device.name());

        // The raw SSID, quotes included, is used for the configurator lookup. It is
        // stripped for display and for the DAO, which stores it stripped.
        final String ssid = wifiHelper.getWifiInfo().getSSID();
        getView().setCurrentWiFi(WifiManagerWrapper.stripQuotes(ssid));
        // If the fetch fails, fetchWiFiInfo has already navigated away and completes without
        // emitting, so neither flatMap below runs.
        fetchWiFiInfo(ssid)
                .flatMap(new Func1<WiFiItemInfo, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(WiFiItemInfo wiFiItemInfo) {
                        return resolveConnection(wiFiItemInfo);
                    }

                    Observable<Void> resolveConnection(WiFiItemInfo wiFiItemInfo) {
                        targetWiFi = wiFiItemInfo;

                        // already connected
                        if (targetWiFi.connected) {
                            // Emits one null rather than completing empty, so the next flatMap
                            // still runs mirror verification for an already connected device.
                            return Observable.just((Void) null);
                        }

                        // saved to greendao
                        WiFi savedWiFi = wiFiDao.queryBuilder()
                                .where(WiFiDao.Properties.ssid.eq(WifiManagerWrapper.stripQuotes(ssid)))
                                .unique();
                        // A stored DAO password takes priority over the saved flag. Both branches
                        // pass showErrorOnFailure false, so a failed automatic attempt just opens
                        // the form with no error text.
                        if (savedWiFi != null) {
                            return connectDeviceToWiFi(false, savedWiFi.getPassword());
                        } else if (BaseFunc.isTrue(targetWiFi.item.isSaved)) {
                            // already saved, connect without a password
                            return connectDeviceToWiFi(false, "");
                        }

                        // With no usable password, the form is shown and the chain completes
                        // without emitting, which ends it here; connecting resumes only when the
                        // user submits through connectWithPassword.
                        getView().showConnecting(targetWiFi, "");
                        return Observable.empty();
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return updateAfterConnect(aVoid);
                    }

                    Observable<Void> updateAfterConnect(Void aVoid) {
                        return updateNetworkAndGotoMirror();
                    }
                })
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onSuccess(aVoid);
                    }

                    void onSuccess(Void aVoid) {
                        Log.d(TAG, "from onCreate.success: ");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        Log.w(TAG, "from onCreate.failed: ", throwable);
                    }
                });
    }

    /**
     * Deletes the Paired rows whose RealAddress matches this device directly in the database,
     * without detaching any cached entities, then opens the security screen in FAIL mode.
     */
    private void forgetPairedDevice() {
        pairedDao.queryBuilder()
                .where(PairedDao.Properties.RealAddress.eq(device.realAddress()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        navigator.showSecurityScreen(device, SecurityScreenMode.FAIL);
    }

    /**
     * Errors never reach the caller: each failure triggers navigation and completes empty, so a
     * subscriber sees either one info item or nothing.
     */
    private Observable<WiFiItemInfo> fetchWiFiInfo(String targetSsid) {
        return mirrorConfigurator.getWifiInfo(targetSsid)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends WiFiItemInfo>>() {
                    @Override
                    public Observable<? extends WiFiItemInfo> call(Throwable throwable) {
                        return handleFetchError(throwable);
                    }

                    Observable<? extends WiFiItemInfo> handleFetchError(Throwable throwable) {
                        // An authorization failure means the pairing is rejected, so the stored
                        // pairing is dropped and the user is sent to the security screen instead
                        // of the network list.
                        if (throwable instanceof RxBluetoothResponse.AuthorizationException) {
                            forgetPairedDevice();
                            return Observable.empty();
                        }

                        Log.d(TAG, "getWiFiItemInfoBySSID.onFailed: ", throwable);
                        // Any other failure sends the user back to the network chooser in FAILED
                        // mode.
                        navigator.showChooseNetworkScreenBackward(device, ChooseNetworkScreen.Mode.FAILED);
                        return Observable.empty();
                    }
                })
                .doOnNext(new Action1<WiFiItemInfo>() {
                    @Override
                    public void call(WiFiItemInfo wiFiItemInfo) {
                        logFetched(wiFiItemInfo);
                    }

                    void logFetched(WiFiItemInfo wiFiItemInfo) {
                        Log.d(TAG, "getWiFiItemInfoBySSID: success, " + wiFiItemInfo);
                    }
                });
    }

    /**
     * With showErrorOnFailure false, a failure shows the form without a message. With true,
     * WrongWiFiPasswordException shows the wrong-password text and any other error shows the generic
     * failure text.
     */
    private Observable<Void> connectDeviceToWiFi(final boolean showErrorOnFailure, String password) {
        // Reads targetWiFi.item, so targetWiFi must already be set. Because onErrorResumeNext
        // comes after bindUntilEvent and observeOn, errors from those steps are handled here too.
        // The result either emits and completes on success or completes empty after updating the
        // form.
        return mirrorConfigurator.connectWiFi(targetWiFi.item, password)
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Throwable throwable) {
                        return onConnectError(throwable);
                    }

                    Observable<? extends Void> onConnectError(Throwable throwable) {
                        Log.d(TAG, "connectDeviceToWiFi: ", throwable);
                        if (!showErrorOnFailure) {
                            getView().showConnecting(targetWiFi, "");
                            return Observable.empty();
                        }

                        String reason;
                        if (throwable instanceof RxFrMirrorConfigurator.WrongWiFiPasswordException) {
                            reason = context.getString(R.string.fr_network_wifi_wrong_password);
                        } else {
                            reason = context.getString(R.string.fr_network_wifi_connect_wifi_failed);
                        }
                        getView().showConnecting(targetWiFi, reason);

                        return Observable.empty();
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onConnected(aVoid);
                    }

                    void onConnected(Void aVoid) {
                        Log.d(TAG, "connectDeviceToWiFi: success");
                    }
                });
    }

    /**
     * Called from the view's password callback. It hides the form first, then connects with
     * showErrorOnFailure true, so a failure reopens the form with a reason such as the
     * wrong-password text.
     */
    public void connectWithPassword(String password) {
        getView().hideConnecting();
        connectAndGotoMirror(true, password);
    }

    /**
     * Verifies the mirror after a connect. A failure sends the user back to the network chooser in
     * FAILED mode and completes empty, and success navigates from doOnNext.
     */
    private Observable<Void> updateNetworkAndGotoMirror() {
        Log.d(TAG, "updateNetworkAndGotoMirror: ");
        return mirrorConfigurator.verifyMirror()
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Throwable throwable) {
                        return onUpdateError(throwable);
                    }

                    Observable<? extends Void> onUpdateError(Throwable throwable) {
                        Log.w(TAG, "updateNetworkAndGotoMirror: ", throwable);
                        navigator.showChooseNetworkScreenBackward(device, ChooseNetworkScreen.Mode.FAILED);
                        return Observable.empty();
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onUpdated(aVoid);
                    }

                    void onUpdated(Void aVoid) {
                        Log.d(TAG, "updateNetworkAndGotoMirror: success");
                        // The debug settings' device mode decides the destination; only the exact
                        // string "MIRROR" opens the mirror screen.
                        final String screenName = App.getAppComponent(getView().getContext()).getDebugSettings().getDeviceMode();
                        if (TextUtils.equals(screenName, "MIRROR")) {
                            // Passes DevicesScreen and a MirrorBlueprint, built from the paired
                            // record's camera URL and the device, to the navigator with
                            // Direction.REPLACE.
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE,
                                    new DevicesScreen(),
                                    new MirrorBlueprint(new CameraUrlBuilder(mirrorConfigurator.getPairedRecord()), device));
                        } else {
                            // In any other mode only DevicesScreen is passed with REPLACE, and the
                            // main activity is then started with false.
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen());
                            MainActivity.gotoMainActivity(getView().getContext(), false);
                        }
                    }
                });
    }

    /**
     * Has the same connect-then-verify tail as onCreated, but it starts from a form submission.
     * Each submission builds and subscribes a new chain. There is no observeOn before subscribe,
     * because the inner stages already switch to the main thread.
     */
    private void connectAndGotoMirror(boolean showErrorOnFailure, String password) {
        connectDeviceToWiFi(showErrorOnFailure, password)
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return updateAfterConnect(aVoid);
                    }

                    Observable<Void> updateAfterConnect(Void aVoid) {
                        return updateNetworkAndGotoMirror();
                    }
                })
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onSuccess(aVoid);
                    }

                    void onSuccess(Void aVoid) {
                        Log.d(TAG, "connectDeviceToWiFiAndGotoMirror: success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        Log.w(TAG, "connectDeviceToWiFiAndGotoMirror: ", throwable);
                    }
                });
    }
}
