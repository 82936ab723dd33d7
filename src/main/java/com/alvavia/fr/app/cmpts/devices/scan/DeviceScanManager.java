/*
 * Runs Bluetooth LE scans and keeps a list of nearby devices whose status does not report an
 * account, publishing a change event for each record in each scan batch. startSearching turns
 * Bluetooth on if needed, then startDiscovery merges 200 ms batches into scanResults on the main
 * thread. searchDevice subscribes to the change events first, then starts the scan, and reports
 * the first record with a matching address through DeviceSearchCallback. scanSubscription and
 * searchSubscription each track at most one active subscription, and the stop methods clear them.
 */
package com.alvavia.fr.app.cmpts.devices.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import timber.log.Timber;
import bolts.Continuation;
import bolts.TaskCompletionSource;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class DeviceScanManager {

    private Context context;

    private BluetoothSwitcher bluetoothController;

    private BleScanner discoveryClient;

    private PublishSubject<ScanResultChangeEvent> resultChangeSubject;

    private PublishSubject<List<BluetoothDeviceScanResult>> scanResultsSubject;
    /**
     * Changed only by the scan subscriber on the main thread and by clearScanResults, and it holds
     * only records whose hasAccount() is false.
     */
    private List<BluetoothDeviceScanResult> scanResults;

    private BluetoothAdapter bluetoothAdapter;

    private BehaviorSubject<ScanStatus> statusSubject;

    /**
     * A non-null value means a scan is running, and startSearching uses it as its busy flag.
     */
    private Subscription scanSubscription = null;

    private Subscription searchSubscription;

    public DeviceScanManager(Context context) {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothController = App.getAppComponent(context).getBluetoothSwitcher();

        this.context = context;

        discoveryClient = App.getAppComponent(context).getBleScanner();
        resultChangeSubject = PublishSubject.create();

        statusSubject = BehaviorSubject.create(ScanStatus.IDLE);

        scanResultsSubject = PublishSubject.create();

        scanResults = new ArrayList<>();
    }

    public Single<List<BluetoothDeviceScanResult>> getScanResults() {
        // Wraps the live list itself, so later batches change what a subscriber holding it sees.
        return Single.just(scanResults);
    }

    public Observable<ScanResultChangeEvent> observeResultChanges() {
        return resultChangeSubject.asObservable();
    }


    public bolts.Task<Void> startSearching() {
        boolean isSearching = scanSubscription != null;
        Timber.d("startSearching, isSearching: %s", isSearching);
        // While a scan runs, this returns a completed task and does not clear the results.
        if (isSearching) {
            return bolts.Task.forResult(null);
        }

        // Clearing first means every device seen in the new scan is reported as ADD or NONE again.
        clearScanResults();

        if (bluetoothAdapter.isEnabled()) {
            startDiscovery();
            return bolts.Task.forResult(null);
        }

        // When the adapter is off, the returned task completes only after the switcher's enable
        // task finishes, and the continuation runs on the UI thread; if enabling fails, the task
        // carries an error and no discovery starts.
        final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        bluetoothController.enable().continueWith(task -> {
            if (task.isFaulted()) {
                Log.e("DeviceScanManager", "enable.bt: ", task.getError());
                taskCompletionSource.setError(new Exception("Error opening bt", task.getError()));
                return null;
            }
            startDiscovery();
            taskCompletionSource.trySetResult(null);
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);


        return taskCompletionSource.getTask();
    }

    private void startDiscovery() {
        Log.d("DeviceScanManager", "startDiscovery: ");

        setStatus(ScanStatus.SCANNING);

        // distinct drops records equal to earlier ones, and equality ignores rssi and createTime,
        // so a device repeating with only a new rssi is dropped. A scan error ends the stream
        // quietly. Batches are 200 ms windows and may be empty. doOnTerminate resets state only
        // when the stream ends on its own.
        this.scanSubscription = discoveryClient.scanDevices().distinct().onErrorResumeNext(Observable.empty()).subscribeOn(Schedulers.computation())
                .buffer(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {
            this.scanSubscription = null;
            setStatus(ScanStatus.IDLE);
        }).subscribe(scanRecords -> {

            // The raw batch is published before merging and includes devices that report an
            // account.
            scanResultsSubject.onNext(scanRecords);

            for (BluetoothDeviceScanResult scanRecord : scanRecords) {

                // The list is matched by exact realAddress, while searchDevice later compares
                // addresses ignoring case.
                BluetoothDeviceScanResult existDevice = findByRealAddress(scanRecord.realAddress());

                if (existDevice != null) {

                    // The old entry is removed first, so an update moves the device to the end of
                    // the list; if it now reports an account, it stays out and REMOVE carries the
                    // old record.
                    scanResults.remove(existDevice);

                    if (!scanRecord.hasAccount()) {
                        scanResults.add(scanRecord);
                        resultChangeSubject.onNext(new ScanResultChangeEvent(ScanResultChangeEvent.Action.UPDATE, scanRecord));
                    } else {
                        resultChangeSubject.onNext(new ScanResultChangeEvent(ScanResultChangeEvent.Action.REMOVE, existDevice));
                    }
                } else {
                    if (!scanRecord.hasAccount()) {
                        scanResults.add(scanRecord);
                        resultChangeSubject.onNext(new ScanResultChangeEvent(ScanResultChangeEvent.Action.ADD, scanRecord));
                    } else {
                        // NONE marks a new device that reports an account: it is not stored but is
                        // still emitted, so searchDevice can still match it.
                        resultChangeSubject.onNext(new ScanResultChangeEvent(ScanResultChangeEvent.Action.NONE, scanRecord));
                    }
                }
            }

        }, error -> Log.d("DeviceScanManager", "startDiscovery: failed", error));
    }

    private BluetoothDeviceScanResult findByRealAddress(String address) {
        for (BluetoothDeviceScanResult scanRecord : scanResults) {
            if (TextUtils.equals(scanRecord.realAddress(), address)) {
                return scanRecord;
            }
        }
        return null;
    }

    private void setStatus(ScanStatus status) {
        statusSubject.onNext(status);
    }

    public void stopScanIfNeeded() {
        Log.d("DeviceScanManager", "stopScanIfNeeded: ");
        // Unsubscribing does not run doOnTerminate, so the flag and the IDLE status are reset
        // here.
        if (scanSubscription != null) {
            scanSubscription.unsubscribe();
            scanSubscription = null;
            setStatus(ScanStatus.IDLE);
        }
    }

    public enum ScanStatus {
        IDLE,
        SCANNING
    }

    public void clearScanResults() {
        scanResults.clear();
    }

    public void searchDevice(String address, long timeout, DeviceSearchCallback callback) {

        // Both are cancelled so the new search starts a fresh scan; otherwise startSearching would
        // return early while an older scan is running.
        stopScanIfNeeded();
        stopCurrentDeviceSearchIfNeeded();

        // An empty or null address never matches, and the action is ignored, so REMOVE or NONE
        // events also count as found; take(1) keeps only the first match.
        Observable<ScanResultChangeEvent> driver = observeResultChanges()
                .onBackpressureBuffer()
                .filter(ev -> !TextUtils.isEmpty(address) && address.equalsIgnoreCase(ev.device.realAddress()))
                .take(1);

        // Only a positive timeout is applied; with zero or a negative value, the search waits
        // until something stops it. A timeout arrives as an error, so it reaches onDeviceNotFound.
        if (timeout > 0)
            driver = driver.timeout(timeout, TimeUnit.MILLISECONDS);

        final AtomicLong startTime = new AtomicLong();

        // The subscription is made before startSearching so that no event from the first batch is
        // missed, and startTime is set at that moment to measure the found time.
        searchSubscription = driver.toSingle()
                .doOnSubscribe(() -> startTime.set(SystemClock.uptimeMillis()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> {
                    Timber.d("searchDevice -> Found: %s", record);
                    StatisticsTracker.trackDeviceFoundTime(context, SystemClock.uptimeMillis() - startTime.get());
                    Timber.d("searchDevice -> stop scan if Found");
                    stopScanIfNeeded();
                    stopCurrentDeviceSearchIfNeeded();
                    callback.onDeviceFound(record.device);
                }, error -> {
                    Timber.e(error, "searchDevice -> Error finding device");
                    StatisticsTracker.trackDeviceSearchError(context, error.getMessage());
                    Timber.d("searchDevice -> stop scan if Not Found");
                    stopScanIfNeeded();
                    stopCurrentDeviceSearchIfNeeded();
                    callback.onDeviceNotFound();
                });


        // If enabling Bluetooth fails, the pending search is torn down and onBluetoothUnavailable
        // is called; on success this only logs, and results arrive through the subscription above.
        startSearching().continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(bolts.Task<Void> task) {
                if (task.isFaulted()) {
                    Timber.w(task.getError(), "searchDevice -> onBTAdapterOpenFailed");
                    stopScanIfNeeded();
                    stopCurrentDeviceSearchIfNeeded();
                    callback.onBluetoothUnavailable();
                    return null;
                }
                Timber.d("searchDevice -> BT open success, start searching: %1$s", address);
                return null;
            }
        });

    }

    private void stopCurrentDeviceSearchIfNeeded() {
        Timber.d("searchDevice -> stopCurrentDeviceSearchIfNeeded");
        // Returns at once when no search is active, so it can be called any number of times.
        if (searchSubscription == null)
            return;
        searchSubscription.unsubscribe();
        searchSubscription = null;
    }

    public interface DeviceSearchCallback {
        void onDeviceFound(BluetoothDeviceScanResult device);

        void onDeviceNotFound();

        void onBluetoothUnavailable();
    }

    /**
     * During a scan this emits every raw 200 ms batch, including empty ones.
     */
    public Observable<List<BluetoothDeviceScanResult>> observeScanResults() {
        return scanResultsSubject.asObservable();
    }
}
