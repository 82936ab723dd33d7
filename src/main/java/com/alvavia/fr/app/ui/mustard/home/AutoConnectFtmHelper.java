/*
 * Decides, after a Bluetooth link, whether to put the device into fast transfer mode and then join
 * its Wi-Fi access point. onBluetoothConnected and onKeyFunctionChange share
 * waitingForKeyFunction: whichever of the two arrives second starts tryAutoConnect, so both a
 * connection and a non-null key function are needed. tryAutoConnect checks canAutoConnect, then
 * reads the stored per-device choice: unset shows a yes/no dialog, enabled connects, and anything
 * else does nothing. Connecting either joins an AP the device already runs, or first asks the
 * device to open one through NetworkModel. attachView must run before these events, because
 * getContext dereferences the view.
 */
package com.alvavia.fr.app.ui.mustard.home;

import android.content.Context;
import android.util.Log;

import timber.log.Timber;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.rx.ScanCacheConsumer;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.fasttransfer.ConnectFTMByDefaultDialog;
import com.alvavia.fr.app.ui.mustard.network.NetworkModel;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;

import rx.SingleSubscriber;

/**
 * Connects the device's fast transfer mode automatically once Bluetooth is connected.
 */
public class AutoConnectFtmHelper {

    private DevicePreference devicePrefs;
    private DeviceStateManager deviceStateManager;
    private DebugSettings debugPreference;
    private NetworkModel networkModel;
    private ConnectFTMByDefaultDialog ftmDialog;
    /**
     * Set when Bluetooth connects before any key function is known. It is cleared just before an
     * attempt starts, so each pending connection triggers at most one attempt.
     */
    private boolean waitingForKeyFunction;
    /**
     * Latest key function received; this class checks only whether it is null.
     */
    private LLKeyFunction keyFunction;
    private HomeView view;

    /**
     * Receives the enableDeviceAp subscription through attach, so its lifetime is managed by the
     * owner of this object.
     */
    private final ScanCacheConsumer subscriptions;

    AutoConnectFtmHelper(DevicePreference prefs, DeviceStateManager deviceState, DebugSettings debugPrefs,
                         FRMultiTextClientManager mmsClientHelper, ScanCacheConsumer subscriptions) {
        devicePrefs = prefs;
        deviceStateManager = deviceState;
        debugPreference = debugPrefs;
        networkModel = new NetworkModel(mmsClientHelper, deviceState);
        this.subscriptions = subscriptions;
    }

    /**
     * If a key function is already known, the attempt starts now; otherwise it is deferred until
     * onKeyFunctionChange supplies one.
     */
    void onBluetoothConnected() {
        Timber.d("handleBTConnected");
        if (keyFunction != null) {
            waitingForKeyFunction = false;
            tryAutoConnect();
        } else {
            Timber.w("KeyFunction is null, wait for KeyFunction");
            waitingForKeyFunction = true;
        }
    }

    private void tryAutoConnect() {
        if (!canAutoConnect()) {
            return;
        }

        String lastDeviceId = devicePrefs.getDeviceUniqueId();
        // Unset is tested first. A device the user declined (stored false) matches neither branch,
        // so later connections skip it silently.
        if (devicePrefs.isFtmwUnset(lastDeviceId)) {
            showConnectDialog();
        } else if (devicePrefs.isFtmwEnabled(lastDeviceId)) {
            connectFastTransfer();
        }
    }

    private void showConnectDialog() {
        // Built once and reused on later calls. The listener reads the device id when the user
        // answers, so the saved choice goes to the device that is current at that moment.
        if (null == ftmDialog) {
            ftmDialog = new ConnectFTMByDefaultDialog(getContext());
            ftmDialog.setListener(new ConnectFTMByDefaultDialog.ChoiceListener() {
                @Override
                public void onYes() {
                    devicePrefs
                            .setFtmwEnabled(devicePrefs.getDeviceUniqueId(), true);
                    connectFastTransfer();
                }

                @Override
                public void onNo() {
                    String deviceId = devicePrefs.getDeviceUniqueId();
                    devicePrefs.setFtmwEnabled(deviceId, false);
                }
            });
        }
        // Prevents a second show when this path runs again while the dialog is still open.
        if (!ftmDialog.isShowing()) {
            ftmDialog.show();
        }
    }

    /**
     * Stores the value even when it is null. A null value leaves waitingForKeyFunction set, so the
     * next non-null value still starts the deferred attempt.
     */
    void onKeyFunctionChange(LLKeyFunction keyFunction) {
        Timber.d("onMustardKeyFuncChange: %1$s, mWaitingForKeyFunction: %2$s", keyFunction, waitingForKeyFunction);
        this.keyFunction = keyFunction;
        if (this.keyFunction != null && waitingForKeyFunction) {
            waitingForKeyFunction = false;
            tryAutoConnect();
        }
    }

    /**
     * Refuses if fast transfer mode is already active, a live stream is running, a firmware update
     * is downloading, or the activity download controller reports it is busy.
     */
    private boolean canAutoConnect() {
        if (deviceStateManager.isFastTransferMode()) {
            return false;
        }

        if (deviceStateManager.getDeviceState().isLiveStreamOngoing()) {
            return false;
        }

        LLFRUpdateState updateState = deviceStateManager.getDeviceState().frUpdateState;
        if (updateState != null && updateState.type == LLFRUpdateState.Type.DOWNLOADING) {
            return false;
        }
        return !App.getAppComponent(getContext()).getActivityDownloadController().isBusy();
    }

    private Context getContext() {
        return view.getContext();
    }

    private void connectFastTransfer() {
        Timber.d("connectDeviceFastTransfer");
        // Already in AP mode: the device's own SSID and password are joined directly, with no new
        // credentials created.
        if (deviceStateManager.getDeviceState().isDeviceInApMode()) {
            String ssid = deviceStateManager.getDeviceState().getDeviceWifiSsid();
            String pwd = deviceStateManager.getDeviceState().getDeviceApPassword();
            connectDeviceAp(ssid, pwd);
        } else {
            enableDeviceAp();
        }
    }

    /**
     * Joins automatically only when the debug setting allows it and CHANGE_WIFI_STATE is granted;
     * in every other case the manual-connect dialog is shown.
     */
    private void connectDeviceAp(String ssid, String pwd) {
        boolean isPermissionGranted = App.getAppComponent(getContext()).getPermissionChecker()
                .hasPermission("android.permission.CHANGE_WIFI_STATE");
        Timber.d("handleDeviceApPrepared, ssid: %1$s, pwd: %2$s, isChangeWifiPermissionGranted: %3$s", ssid, pwd, isPermissionGranted);

        if (debugPreference.isAutoConnectDeviceAp() && isPermissionGranted) {
            view.connectAp(ssid, pwd, connected -> {
                Timber.d("connectAp result: %1$s", connected);
                // The connect result arrives later, so the view may have been detached in the
                // meantime; the fallback dialog is shown only if it is still attached.
                if (!connected && !isViewDetached()) {
                    view.showMannuallyConnectDeviceApDialog(ssid, pwd);
                }
            });
        } else {
            view.showMannuallyConnectDeviceApDialog(ssid, pwd);
        }
    }

    private boolean isViewDetached() {
        if (view != null) {
            return false;
        }
        return true;
    }

    private void enableDeviceAp() {
        // The paired token from device preferences serves as the SSID the device is asked to
        // broadcast.
        final String ssid = App.getAppComponent(getContext()).getDevicePreference().getPairedToken();
        // Each attempt draws a fresh password. The same ssid and password go to enableDeviceAp
        // and, on success, to connectDeviceAp, so the join uses the credentials the device was given.
        final String password = WifiManagerWrapper.generateApKey();
        subscriptions.attach(networkModel.enableDeviceAp(
                ssid,
                password,
                App.getAppComponent(getContext()).getWifiManagerWrapper().is5GConnected())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        String TAG = "AutoConnectFTMHelper";
                        Log.d(TAG, "enableDeviceAp success: " + result);
                        // Joins only if the view survived until the asynchronous reply, because
                        // connectDeviceAp calls into the view.
                        if (!isViewDetached()) {
                            connectDeviceAp(ssid, password);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        String TAG = "AutoConnectFTMHelper";
                        Log.e(TAG, "enableDeviceAp failed", error);
                        if (!isViewDetached()) {
                            view.onOpenDeviceApFailed();
                        }
                    }
                }));
    }

    /**
     * Must run before onBluetoothConnected or onKeyFunctionChange can reach getContext. detachView
     * nulls the field, and the asynchronous callbacks check for that.
     */
    public void attachView(HomeView mainView) {
        this.view = mainView;
    }

    public void detachView() {
        this.view = null;
    }
}
