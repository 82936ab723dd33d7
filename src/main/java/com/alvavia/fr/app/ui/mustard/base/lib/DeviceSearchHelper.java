/*
 * Runs the connection flows that find the bound device and get it ready. searchAndOpenBT enables
 * the Bluetooth adapter and then calls pingThenSearch. That method first sends a heartbeat over
 * the current text service. A successful ping reports the device as found without scanning.
 * Otherwise it scans for the bound device's Bluetooth MAC, and if the device's Bluetooth server is
 * not running, it asks the device over BLE to keep classic Bluetooth listening, retrying through
 * openBTWithRetry. After the adapter is enabled, each stage re-checks that a device is still bound
 * and reports onBluetoothDisabled if not. searchAllDevices works on its own: it merges existing
 * and incoming scan results to report one or two distinct devices within a time limit.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.os.SystemClock;

import bolts.Task;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.devices.scan.ScanResultChangeEvent;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.HeartBeatPingMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.functions.Func1;
import rx.SingleSubscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
public class DeviceSearchHelper {

    /**
     * Searches for the MAC stored as the bound device's Bluetooth address, stopping after timeout.
     * DeviceScanManager reports results through callback.
     */
    public static void searchForDevice(Context context, long timeout, final DeviceScanManager
            .DeviceSearchCallback callback) {
        App.getAppComponent(context).getDeviceScanManager().searchDevice(App.getAppComponent(context)
                .getDevicePreference().getBoundDeviceBtMac(), timeout, callback);
    }

    public static void stopScan(Context context) {

        App.getAppComponent(context).getDeviceScanManager().stopScanIfNeeded();
    }

    /**
     * Enabling the adapter is asynchronous (a bolts Task). The continuation runs on
     * Task.UI_THREAD_EXECUTOR, so every callback it triggers runs on the UI thread. A faulted
     * enable reports onBluetoothOpenFailed, an unbound device reports onBluetoothDisabled, and
     * anything else goes on to pingThenSearch.
     */
    public static void searchAndOpenBT(final Context context, final long timeout, final
                                       BluetoothOpenCallback callback) {
        App.getAppComponent(context).getBluetoothSwitcher().enable().continueWith(task -> {
                if (task.isFaulted()) {
                    callback.onBluetoothOpenFailed();
                    Timber.d("searchAndOpenBT -> open BT adapter failed");
                    return null;
                } else {
                    // The binding is read after the asynchronous enable finishes, so the current
                    // state is used rather than the state at call time.
                    if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                        callback.onBluetoothDisabled();
                        return null;
                    }
                }

                pingThenSearch(context, timeout, callback);

                return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Tries the cheap path first, a heartbeat over the current text service, and falls back to a
     * full scan only when the heartbeat does not succeed.
     */
    private static void pingThenSearch(final Context context, final long timeout, final
    BluetoothOpenCallback callback) {
        final FRMultiTextClientManager manager = App.getAppComponent(context).getMultiTextClientManager();
        final HeartBeatPingMessage heartBeat = new HeartBeatPingMessage(System.currentTimeMillis());
        // The 2-second timeout covers both getting the service and the heartbeat reply.
        // onErrorReturn turns a timeout or any upstream error into Response.fail(-2, "Timeout"),
        // so these failures reach the else branch below and start a scan.
        manager.getCurrentService().toSingle().flatMap(
                service -> service.sendHeartBeat(heartBeat)
        ).timeout(2, TimeUnit.SECONDS).onErrorReturn(throwable -> Response.fail(-2, "Timeout")).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                        if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                            callback.onBluetoothDisabled();
                            return;
                        }
                        if(response != null && response.isSuccess()) {
                            Timber.d("ping before finding success");
                            StatisticsTracker.trackPingBeforeSearch(context, true, null);
                            // A successful ping produces no scan result, so onFound receives null
                            // here and implementations must accept a null result.
                            callback.onFound(null);
                        }else {
                            // exception may be null; it is logged and tracked as it is.
                            Exception exception = response == null ? null : response.exception();
                            Timber.d("ping before finding failed: %1$s", exception);
                            StatisticsTracker.trackPingBeforeSearch(context, false, exception);
                            searchForDevice(context, timeout, new DeviceScanManager
                                    .DeviceSearchCallback() {

                                @Override
                                public void onBluetoothUnavailable() {

                                    if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                                        callback.onBluetoothDisabled();
                                        return;
                                    }
                                    Timber.d("pingAndFindingAndOpenBT onBTAdapterOpenFailed");
                                    callback.onBluetoothOpenFailed();

                                }

                                @Override
                                public void onDeviceFound(final BluetoothDeviceScanResult scanResult) {
                                    if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                                        callback.onBluetoothDisabled();
                                        return;
                                    }
                                    Timber.d("pingAndFindingAndOpenBT onFound, BTRunning: %1$s",
                                            scanResult.isBTServerRunning());
                                    // A device whose Bluetooth server already runs is reported at
                                    // once. Otherwise the app must first ask the device over BLE
                                    // to start classic listening.
                                    if (scanResult.isBTServerRunning()) {
                                        callback.onFound(scanResult);
                                    } else {

                                        final FRMultiTextClientManager manager = App
                                                .getAppComponent(context).getMultiTextClientManager();
                                        // The manager is given the scanned device and the stored
                                        // paired device before openBTWithRetry, which asks this
                                        // same manager for its current BLE service.
                                        manager.updateConnectedDevice(scanResult, App
                                                .getAppComponent
                                                (context).getDevicePreference().getPairedDevice());
                                        callback.onOpeningBluetooth();
                                        // maxRetries is a total attempt count, not a count of
                                        // extra retries. With 2: attempt 1 fails, attempts becomes
                                        // 1, which is less than 2, so it retries. Attempt 2 fails,
                                        // attempts becomes 2, and onFailure is reported.
                                        openBTWithRetry(context,
                                                manager, 2, new
                                                        OpenAttemptCallback
                                                                () {
                                                    @Override
                                                    public void
                                                    onSuccess(
                                                            long
                                                                    duration)
                                                            {
                                                        if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                                                            callback.onBluetoothDisabled();
                                                            return;
                                                        }
                                                        // The result is reported as found even though the
                                                        // scan saw the Bluetooth server as not running,
                                                        // because the BLE request succeeded.
                                                        callback
                                                                .onFound
                                                                        (scanResult);

                                                    }

                                                    @Override
                                                    public void
                                                    onFailure(long
                                                                      duration,
                                                              Throwable
                                                                      error) {
                                                        if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                                                            callback.onBluetoothDisabled();
                                                            return;
                                                        }
                                                        callback
                                                                .onError
                                                                        (error);

                                                    }
                                                }
                                                );
                                    }
                                }

                                @Override
                                public void onDeviceNotFound() {
                                    if (!App.getAppComponent(context).getDevicePreference().isBound()) {
                                        callback.onBluetoothDisabled();
                                        return;
                                    }
                                    Timber.d("pingAndFindingAndOpenBT onNotFoundOrTimeout");
                                    callback.onNotFound();

                                }
                            });
                        }
                }, throwable -> {
                        // Errors reaching this handler are only logged, and callback receives no
                        // notification.
                        Logger.getLogger("DeviceSearchHelper").error("pingAndFindingAndOpenBT error", throwable);
                });

    }

    /**
     * Wraps callback in a counter that sums durations over attempts. The returned Subscription
     * covers only the first attempt. Each retry starts a new subscription that is not returned, so
     * unsubscribing does not cancel a retry already running.
     */
    public static Subscription openBTWithRetry(final Context context, final FRMultiTextClientManager manager,
                                     final int maxRetries, final OpenAttemptCallback callback) {
        return openBTViaBLE(context, manager, new OpenAttemptCallback() {

            // Shared by every attempt because the wrapper passes itself (this) to each retry.
            int attempts = 0;
            // An int, so each long duration added through += is narrowed to int.
            int totalDuration;

            @Override
            public void onSuccess(long duration) {

                attempts++;
                Timber.d("onSuccess, tried: %1$d times", attempts);
                totalDuration += duration;
                // Reports the time of all attempts combined. For example, a failure after 5000 ms
                // followed by a success after 800 ms reports 5800.
                callback.onSuccess(totalDuration);

                // close ble
                manager.closeBle();
            }

            @Override
            public void onFailure(long duration, Throwable error) {

                attempts++;
                Timber.e(error, "onFailed, tried: %1$d times", attempts);
                totalDuration += duration;

                if (attempts < maxRetries) {
                    // Passing this keeps attempts and totalDuration across attempts.
                    openBTViaBLE(context, manager, this, false);
                } else {
                    callback.onFailure(totalDuration, error);
                    // close ble
                    manager.closeBle();
                }
            }
        }, false);
    }

    /**
     * Calls keepBtClassicListenInBackgroundWithoutAuth on the current BLE service and reports the elapsed uptime in milliseconds
     * since this call. That time includes waiting for the service. When bleClose is true, BLE is
     * closed before the callback runs.
     */
    private static Subscription openBTViaBLE(final Context context, final FRMultiTextClientManager manager, final
    OpenAttemptCallback callback, final boolean bleClose) {

        Timber.d("openBTViaBLE, closeBLE: %1$s", bleClose);

        final long start = SystemClock.uptimeMillis();

        // The 5-second timeout covers both getting the BLE service and the call itself. A timeout
        // arrives as onError. observeOn makes callback and tracking run on the main thread.
        return manager.getCurrentBleService().toSingle().flatMap(FRTextApiService::keepBtClassicListenInBackgroundWithoutAuth).timeout(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {

                    @Override
                    public void onSuccess(Response<Void> response) {
                        Timber.d("openBTViaBLE, response: %1$s", response);

                        if (bleClose) {
                            manager.closeBle();
                        }

                        long currentTime = SystemClock.uptimeMillis();

                        if (response.isSuccess()) {
                            callback.onSuccess(currentTime - start);
                            StatisticsTracker.trackOpenBluetoothSuccess(context, currentTime - start);
                        } else {
                            Exception error = response.exception();
                            callback.onFailure(currentTime - start, error);
                            // A failed Response may carry no exception; tracking then records
                            // "Unknown".
                            StatisticsTracker.trackOpenBluetoothFailure(context, error != null ? error.getMessage() : "Unknown");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.w(error, "openBTViaBLE onError");
                        if (bleClose) {
                            manager.closeBle();
                        }

                        long currentTime = SystemClock.uptimeMillis();
                        callback.onFailure(currentTime - start, error);
                        StatisticsTracker.trackOpenBluetoothFailure(context, error.getMessage());
                    }
                });
    }


    /**
     * timeout is in seconds and must be positive, and listener must not be null. Both checks throw
     * IllegalArgumentException before any scan starts. In single mode the first distinct device is
     * reported. Otherwise reporting waits for two devices. Errors and timeouts report whatever was
     * collected.
     */
    public static Subscription searchAllDevices(Context context, long timeout, final DeviceSearchListener
            listener, boolean interruptWhenOneDeviceFound) {
        if(timeout <= 0) {
            throw new IllegalArgumentException("Timeout should be set");
        }

        if(listener == null) {
            throw new IllegalArgumentException("Callback should not be null");
        }

        final DeviceScanManager manager = App.getAppComponent(context).getDeviceScanManager();
        // Any running scan is stopped before a new search starts.
        manager.stopScanIfNeeded();
        manager.startSearching();
        // Only touched in the subscribe callbacks, which observeOn runs on the main thread.
        // Capacity 2 matches the largest take.
        final List<BluetoothDeviceScanResult> list = new ArrayList<>(2);

        // The current result list is flattened into single items and merged with ADD and UPDATE
        // change events. This way, devices found both before and during the search count.
        return Observable.merge(manager.getScanResults().toObservable().flatMap(new Func1<List<BluetoothDeviceScanResult>, Observable<
                BluetoothDeviceScanResult>>() {
            @Override
            public Observable<BluetoothDeviceScanResult> call(List<BluetoothDeviceScanResult>
                                                                     bluetoothDeviceScanResults) {
                return Observable.from(bluetoothDeviceScanResults);
            }
        }), manager.observeResultChanges().filter(event -> event != null && (event.action == ScanResultChangeEvent.Action.ADD
                        || event.action ==
                        ScanResultChangeEvent.Action.UPDATE)
        ).map(event -> event.device
        )).onBackpressureBuffer().distinct(result -> result.realAddress()).take(interruptWhenOneDeviceFound ? 1 : 2).timeout(timeout - 3,
              TimeUnit.SECONDS).delaySubscription(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                        Timber.d("searchAlLDevices-> Subscribe searching");
                })
                .doOnNext(result -> {
                        Timber.d("searchAlLDevices-> onNext: %1$s", result.realAddress());
                })
                .doOnUnsubscribe(() -> {
                        Timber.d("searchAlLDevices-> unSubscribe");
                }).subscribe(scanResult -> {
                // In single mode take(1) completes after this call. Completion reports nothing
                // further.
                if(interruptWhenOneDeviceFound) {
                    listener.onSingleDeviceFound(scanResult);
                }else {
                    list.add(scanResult);
                    // In two-device mode the shared list is handed over once it holds two distinct
                    // devices, and then take(2) completes.
                    if(list.size() >= 2) {
                        listener.onDevicesFound(list);
                    }
                }
        }, throwable -> {
                // Runs on a timeout as well as on errors. In single mode the list stays empty, so
                // a timeout always reports onNoDeviceFound. In two-device mode one collected
                // device is reported with onDeviceFound.
                Timber.e(throwable, "searchAlLDevices-> Searching error");

                if(list.isEmpty()) {
                    listener.onNoDeviceFound();
                }else {
                    listener.onDeviceFound(list.get(0));
                }
        });
    }

    /**
     * duration is in milliseconds. Through openBTWithRetry it is the sum over all attempts.
     */
    public interface OpenAttemptCallback {
        void onSuccess(long duration);
        void onFailure(long duration, Throwable error);
    }

    /**
     * onSingleDeviceFound and onDevicesFound are called only on the normal path. onNoDeviceFound
     * and onDeviceFound are called only from the error and timeout path.
     */
    public interface DeviceSearchListener {
        void onNoDeviceFound();
        void onDeviceFound(BluetoothDeviceScanResult result);
        void onDevicesFound(List<BluetoothDeviceScanResult> list);
        void onSingleDeviceFound(BluetoothDeviceScanResult result);
    }

    interface BluetoothOpenCallback {

        void onOpeningBluetooth();

        void onBluetoothOpenFailed();

        void onBluetoothDisabled();

        void onFound(BluetoothDeviceScanResult scanResult);

        void onNotFound();

        void onError(Throwable error);
    }
}
