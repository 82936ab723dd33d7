/*
 * Drives the Bluetooth connection to the device and reports each outcome to one
 * ConnectionListener. scanForDevice searches for the device and, once it is found, calls
 * connectByBluetooth. That method runs startBluetoothConnect, whose Rx chain reads device
 * information, updates stored preferences, then follows the device status stream and maps success
 * or each kind of failure to an integer code. connectByBluetooth turns those codes into listener
 * calls and re-enters itself for retries until the Counter in connectionState reports complete.
 * cancelConnect, resetConnection and reconnect stop the running subscription and reset that
 * counter.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.statistics.ConnectStatistics;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.DeviceUnsupportedFeatureException;
import com.alvavia.fr.app.ui.mustard.base.exceptions.BTBlockGetException;
import com.alvavia.fr.app.ui.mustard.base.model.Counter;
import com.alvavia.fr.app.ui.mustard.base.model.LabelHolder;
import com.alvavia.fr.app.ui.mustard.base.model.StopMarker;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FRNewFeature;
import com.alvavia.fr.models.FrontRowInformation;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;
public class BluetoothChannelManager {
    private FRMultiTextClientManager clientManager;

    /**
     * Doubles as retry counter and channel switch: its current index is reported to onRetry and to
     * statistics, isComplete decides whether another attempt is made, and its enabled flag is what
     * disableChannel, enableChannel and isChannelEnabled act on.
     */
    private Counter connectionState;
    private Context context;
    /**
     * Holds the running connect chain so cancelConnect can unsubscribe it; it is null when
     * startBluetoothConnect answered synchronously because BaseFunc.isLoggedIn() was false.
     */
    private Subscription connectSubscription;
    private DeviceStateManager deviceStateManager;
    /**
     * May be null; every call to it in this class is guarded, so events that arrive before
     * setListener are dropped.
     */
    private ConnectionListener listener;
    /**
     * Uptime in milliseconds when a fresh, non-retry request began; success timing for attempts
     * not started from a scan result is measured from here.
     */
    private final AtomicLong requestStartTime = new AtomicLong();
    /**
     * Set by scanForDevice; success timing for attempts started from a scan result is measured
     * from here, so it includes the search time.
     */
    private final AtomicLong connectingStartTime = new AtomicLong();

    public interface ConnectionListener {
        void onConnectStart();

        void onStartConnecting();

        void onConnectFailed(int code, String msg);

        void onDeviceClosed();

        void onDeviceNotFound();

        void onPowerSave();

        void onManualDisconnect();

        void onBtServerFailed();

        void onBluetoothOff();

        void onConnected();

        void onRetry(int count);

        void onOsUpgrading();

        void on4kRecording();

        void onNewClientConnected();

        void onUnsupportedFeature(String featureName);
    }

    public BluetoothChannelManager(Context context, FRMultiTextClientManager clientManager, DeviceStateManager deviceStateManager) {
        this.clientManager = clientManager;
        this.connectionState = new Counter(false);
        this.context = context;
        this.deviceStateManager = deviceStateManager;

        TraceLog.logInfo("Plucky", "BluetoothChannelManager Created.");
    }

    public void disableChannel() {
        this.connectionState.setEnabled(false);
    }

    public void enableChannel() {
        this.connectionState.setEnabled(true);
    }

    public boolean isChannelEnabled() {
        return this.connectionState.isEnabled();
    }

    /**
     * Starts one connection attempt. isRetry only changes what is reported first: onRetry with the
     * counter index instead of onConnectStart plus a new start time. isFromBle picks which start
     * time the success duration is measured from and is carried into every retry.
     */
    public void connectByBluetooth(boolean isRetry, boolean isFromBle) {
        if (isRetry) {
            Log.d("BluetoothChannelManager", "retry bt connect count=" + this.connectionState.getCurrent());
            if (this.listener != null) {
                this.listener.onRetry(this.connectionState.getCurrent());
            }
        } else {
            this.requestStartTime.set(SystemClock.uptimeMillis());
            if (this.listener != null) {
                this.listener.onConnectStart();
            }
        }

        // Read once per attempt so that an auth failure (code 3) posts the id of the device this
        // attempt was made for.
        String deviceId = App.getAppComponent(context).getDevicePreference().getDeviceUniqueId();

        // Results from the Rx chain arrive on the main thread; a retry re-enters this method and
        // overwrites connectSubscription with the new chain.
        this.connectSubscription = startBluetoothConnect(this.context, this.clientManager, this.deviceStateManager, (code, msg) -> {
            Log.d("BluetoothChannelManager", "connectByBTC, result errorCode: " + code);

            // Code 0 can arrive more than once, because startBluetoothConnect reports success for
            // each status item; each arrival resets the counter, re-enables the channel and calls
            // onConnected again.
            if (code == 0) {
                if (isFromBle) {
                    // Example: a scan started at uptime 10000 that succeeds at 13500 reports 3500
                    // ms for a BLE attempt.
                    ConnectStatistics.reportConnectSuccess(context, SystemClock.uptimeMillis() - this.connectingStartTime.get(), true, this.connectionState.getCurrent());
                } else {
                    ConnectStatistics.reportConnectSuccess(context, SystemClock.uptimeMillis() - this.requestStartTime.get(), false, this.connectionState.getCurrent());
                }
                Log.d("BluetoothChannelManager", "connected");
                // Resetting the index means the next series of failures starts its retries from
                // the beginning.
                this.connectionState.setCurrent(0);
                this.connectionState.setEnabled(true);

                TraceLog.logInfo("MustardChannel", "BluetoothChannelManager bluetooth_channel_on:%s", true);

                if (this.listener != null) {
                    this.listener.onConnected();
                }
            } else {
                // Codes 2, 3, 4, 5, 6, 8, 9, 10 and 11 name a definite cause and go straight to
                // the listener without retrying; only 1, 7 and any unlisted code reach the retry
                // branch below.
                if (code == 2) {
                    Log.d("BluetoothChannelManager", "connect failed msg=" + msg);
                    if (this.listener != null) {
                        this.listener.onBluetoothOff();
                    }
                } else if (code == 3) {
                    Log.d("BluetoothChannelManager", "connect failed msg=" + msg);
                    // An auth failure stops outright: the running chain is unsubscribed, the
                    // counter reset and the channel disabled before the device id is posted and
                    // the listener is told.
                    this.cancelConnect();
                    EventBus.getDefault().post(new LabelHolder(deviceId));
                    if (this.listener != null) {
                        this.listener.onConnectFailed(code, msg);
                    }
                } else if (code == 4) {
                    Log.d("BluetoothChannelManager", "connect failed msg=device closed");
                    if (this.listener != null) {
                        this.listener.onDeviceClosed();
                    }
                } else if (code == 5) {
                    Log.d("BluetoothChannelManager", "connect failed msg=manual disconnect!");
                    if (this.listener != null) {
                        this.listener.onManualDisconnect();
                    }
                } else if (code == 6) {
                    Log.d("BluetoothChannelManager", "connect failed msg=device power-save!");
                    if (this.listener != null) {
                        this.listener.onPowerSave();
                    }
                } else if (code == 8) {
                    Log.d("BluetoothChannelManager", "connect failed msg=device os-upgrading!");
                    if (this.listener != null) {
                        this.listener.onOsUpgrading();
                    }
                } else if (code == 9) {
                    Log.d("BluetoothChannelManager", "connect failed msg=device 4k-recording!");
                    if (this.listener != null) {
                        this.listener.on4kRecording();
                    }
                } else if (code == 11) {
                    Log.d("BluetoothChannelManager", "connect failed msg=device using unsupported feature!");
                    if (this.listener != null) {
                        this.listener.onUnsupportedFeature(msg);
                    }
                } else if (code == 10) {
                    Log.d("BluetoothChannelManager", "connect failed msg=device new-client-connected!");
                    if (this.listener != null) {
                        this.listener.onNewClientConnected();
                    }
                } else if (!this.connectionState.isComplete()) {
                    this.connectionState.nextIndex();
                    this.connectByBluetooth(true, isFromBle);

                } else {
                    ConnectStatistics.reportConnectFailure(this.context, msg, isFromBle);
                    Log.d("BluetoothChannelManager", "connect failed msg=" + msg);
                    if (this.listener != null) {
                        this.listener.onConnectFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * Works with no attempt running: the subscription step is skipped, but the counter is still
     * set to current 0 and total 1 and the channel disabled, so only a later success or
     * enableChannel turns it back on.
     */
    public void cancelConnect() {
        if (this.connectSubscription != null) {
            if (!this.connectSubscription.isUnsubscribed()) {
                this.connectSubscription.unsubscribe();
            }
            this.connectSubscription = null;
        }
        this.connectionState.setCurrent(0);
        this.connectionState.setTotal(1);

        this.disableChannel();
    }

    /**
     * Entry point for a fresh connection: records the scan start time and notifies
     * onStartConnecting before searching; only onFound leads on to a connect, every other outcome
     * ends the attempt inside this callback.
     */
    public void scanForDevice() { //启动请求
        Log.d("BluetoothChannelManager", "start connecting");
        this.connectingStartTime.set(SystemClock.uptimeMillis());
        if (this.listener != null) {
            this.listener.onStartConnecting();
        }
        DeviceSearchHelper.searchAndOpenBT(this.context, 12000L, new DeviceSearchHelper.BluetoothOpenCallback() {
            @Override
            public void onFound(BluetoothDeviceScanResult bluetoothScanResult) {
                Log.d("BluetoothChannelManager", "ble has response");
                // isFromBle is true, so success time is measured from connectingStartTime, set
                // just above.
                connectByBluetooth(false, true);
            }

            @Override
            public void onNotFound() {
                Log.d("BluetoothChannelManager", "onNotFound");
                if (listener == null) {
                    return;
                }

                // When BaseFunc.isLoggedIn() is false the listener hears onBluetoothOff, matching
                // how startBluetoothConnect maps the same check to code 2; otherwise the miss is
                // reported as not found and counted as a failure.
                if (!BaseFunc.isLoggedIn()) {
                    listener.onBluetoothOff();
                } else {
                    listener.onDeviceNotFound();
                    ConnectStatistics.reportConnectFailure(context, "ble not found device", true);
                }
            }

            @Override
            public void onOpeningBluetooth() {
                Log.d("BluetoothChannelManager", "onStartOpenBtServer");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("BluetoothChannelManager", "onOpenFRBTServerFailed");
                if (listener == null) {
                    return;
                }
                if (!BaseFunc.isLoggedIn()) {
                    listener.onBluetoothOff();
                } else {
                    listener.onBtServerFailed();
                    ConnectStatistics.reportConnectFailure(context, "ble can not open bt server", true);
                }
            }

            @Override
            public void onBluetoothOpenFailed() {
                Log.d("BluetoothChannelManager", "onOpenBTAdapterFailed");
                if (listener == null) {
                    return;
                }
                // Only the isLoggedIn-false case is reported; otherwise this outcome produces no
                // listener call.
                if (!BaseFunc.isLoggedIn()) {
                    listener.onBluetoothOff();
                }
            }

            @Override
            public void onBluetoothDisabled() {
                // Recorded in statistics only; the listener is not told.
                Timber.e("Device unbound during connecting");
                ConnectStatistics.reportConnectFailure(context, "device unbound", false);
            }
        });
    }

    public void resetConnection() {
        this.cancelConnect();
    }

    /**
     * clearDisconnectReason runs first because getDisconnectReason is what the error path of
     * startBluetoothConnect reads to pick codes 5, 6, 8, 9 and 10. resetConnection then stops any
     * running chain and resets the counter, and with requireReauth closeBtc runs before the scan
     * starts.
     */
    public void reconnect(boolean requireReauth) {
        this.clientManager.clearDisconnectReason();
        this.resetConnection();
        if (requireReauth) {
            this.clientManager.closeBtc();
        }
        this.scanForDevice();
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null after calling back with code 2 synchronously when BaseFunc.isLoggedIn() is
     * false; otherwise the returned subscription owns the whole chain, and unsubscribing it also
     * disconnects the status stream.
     */
    private static Subscription startBluetoothConnect(Context context, FRMultiTextClientManager manager, DeviceStateManager stateManager, ConnectCallback callback) { //蓝牙连接
        if (!BaseFunc.isLoggedIn()) {
            callback.onConnectResult(2, "phone bluetooth is off");
            return null;
        } else {
            return manager.getBluetoothFirstApi().flatMap(client -> client.getFrontRowInfo().toObservable())
                    .onErrorReturn(error -> {
                        Log.w("BluetoothChannelManager", "Get information error", error);
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> {

                        if (response != null) {
                            Log.d("BluetoothChannelManager", "getInformation: " + response.data);
                        }

                        // ok needs a successful response carrying data; only then are device state
                        // and preferences updated.
                        boolean ok = response != null && response.isSuccess() && response.data != null;
                        if (ok) {
                            DevicePreference preference = App.getAppComponent(context).getDevicePreference();

                            FrontRowInformation fr = (FrontRowInformation) response.data;

                            stateManager.getDeviceState().setFrontRowInformation(fr);

                            int oldDevVersionCode = preference.getFrosVersionCode();
                            int oldDeviceBranch = preference.getDeviceBranch();
                            int oldDeviceType = preference.getCurrentDeviceType();

                            preference.setSupportSmartPowerSave(BaseFunc.isTrue(fr.is_support_smartpowersave));
                            preference.setDeviceOsVer(fr.fr_os_version_name);
                            preference.setFrosVersionCode(fr.fr_os_version_code);
                            // A missing branch is stored as -1.
                            int branch = fr.fr_os_check_branch == null ? -1 : fr.fr_os_check_branch;

                            Timber.d("new branch: %1$d", branch);

                            preference.setDeviceBranch(branch);
                            preference.setDeviceVersionName(fr.firmware_version);
                            preference.setCurrentDeviceType(fr.device_type);
                            preference.applyChanges();

                            // Compares the values read before the update with the ones just
                            // applied; a change in version code, branch or device type posts a
                            // StopMarker on the app event bus, and the connect chain still
                            // continues.
                            if (oldDevVersionCode != preference.getFrosVersionCode() || oldDeviceBranch != preference.getDeviceBranch() || oldDeviceType != preference.getCurrentDeviceType()) {
                                Log.d("BluetoothChannelManager", "FROSVersionCode changed during bt connecting");
                                App.getAppComponent(context).getEventBus().post(new StopMarker());
                            }
                        }

                        // The 4K check comes before the feature check, so a device doing both
                        // reports code 9; neither check runs when ok is false.
                        if (ok && BaseFunc.isTrue(((FrontRowInformation) response.data).is_4k_recording)) {
                            return Observable.error(new Device4KRecordingException());
                        } else {
                            if (ok && ((FrontRowInformation) response.data).current_feature != null) {
                                return Observable.error(new DeviceUnsupportedFeatureException(((FrontRowInformation) response.data).current_feature));
                            } else {
                                // Status items from here reach the subscriber's success action on
                                // the main thread, which reports code 0 for each of them, not only
                                // the first.
                                return queryDeviceStatus(manager);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> callback.onConnectResult(0, "bt connect success"), throwable -> {
                        // Errors are mapped in a fixed order: the two device exceptions, then auth
                        // failure, then the isLoggedIn check, then the client's disconnect reason,
                        // then a closed-protocol error, and last BTBlockGetException as 7 or
                        // anything else as 1, the codes connectByBluetooth retries.
                        Timber.e("connectByBTC failed: %s", throwable);
                        if (throwable instanceof Device4KRecordingException) {
                            callback.onConnectResult(9, "connect failed cause by device 4k recording");
                        } else if (throwable instanceof DeviceUnsupportedFeatureException) {
                            FRNewFeature feature = ((DeviceUnsupportedFeatureException) throwable).getFeature();
                            // A feature exception with no feature still reports code 11, with a
                            // fixed name in place of the feature's.
                            String featureName = feature != null ? feature.name : "Unknown new feature";
                            callback.onConnectResult(11, featureName);
                        } else if (BaseFunc.isAuthException(throwable)) {
                            callback.onConnectResult(3, "connect failed cause by auth failed");
                        } else {
                            if (!BaseFunc.isLoggedIn()) {
                                callback.onConnectResult(2, "phone bluetooth is off");
                            } else if (manager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.Manual) {
                                callback.onConnectResult(5, "manual disconnect");
                            } else if (manager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.PowerSave) {
                                callback.onConnectResult(6, "device power-save");
                            } else if (manager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.OSUpgrading) {
                                callback.onConnectResult(8, "device os-upgrading");
                            } else if (manager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.FourKRecording) {
                                callback.onConnectResult(9, "device 4k-recording");
                            } else if (manager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.New_Client) {
                                callback.onConnectResult(10, "device new_client_connected");
                            } else if (BaseFunc.isClosedProtoError(throwable)) {
                                callback.onConnectResult(4, "device shutdown");
                            } else {
                                // For codes 7 and 1 a null or empty message is replaced by a fixed
                                // text, so the listener receives a non-empty message.
                                String msg = throwable.getMessage();
                                if (throwable instanceof BTBlockGetException) {
                                    callback.onConnectResult(7, TextUtils.isEmpty(msg) ? "bt connection blockget so many times" : msg);
                                } else {
                                    callback.onConnectResult(1, TextUtils.isEmpty(msg) ? "bt cannot connect" : msg);
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Follows the device status stream: the first status must arrive within 10 seconds or the
     * stream fails with a timeout, which maps to code 1 and so is retried, while later statuses
     * have no time limit. Each Response is unwrapped to its data, or turned into a ProtoException
     * carrying its code and message.
     */
    private static Observable<Long> queryDeviceStatus(FRMultiTextClientManager manager) {
        // publish shares one upstream subscription between the first-item branch and the skip(1)
        // branch, so the service stream is subscribed only once.
        ConnectableObservable sharedStream = manager.getAvailableService().flatMap(connection -> connection.observeFrontRowStatus()).publish();
        Observable statusStream = sharedStream.first().timeout(10L, TimeUnit.SECONDS).concatWith(sharedStream.skip(1));
        // Start the shared source only after the result stream has been assembled
        Subscription upstream = sharedStream.connect();
        // Unsubscribing the result also disconnects the shared upstream started by connect above.
        return statusStream.flatMap((Func1<Response, Observable>) response -> response.isSuccess() ? Observable.just(response.data) : Observable.error(new ProtoException(response.code, response.msg))).doOnUnsubscribe(upstream::unsubscribe);
    }

    /**
     * Receives 0 on success or one of the failure codes chosen in startBluetoothConnect, with a
     * message or, for code 11, the feature name.
     */
    private interface ConnectCallback {
        void onConnectResult(int code, String msg);
    }
}
