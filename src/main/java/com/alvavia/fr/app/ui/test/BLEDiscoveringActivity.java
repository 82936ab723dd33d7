/*
 * Test screen that lists BLE devices reported by the injected DeviceScanManager. onCreate binds
 * views, injects dependencies, backs the ListView with a string list and subscribes to scan
 * results on the main thread. Each batch of results is formatted into rows showing the time
 * elapsed since the last discovery click, and the adapter is redrawn once per batch. The discovery
 * button clears the rows and restarts scanning, and pausing stops the scan.
 */
package com.alvavia.fr.app.ui.test;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import rx.android.schedulers.AndroidSchedulers;

public class BLEDiscoveringActivity extends BaseDialogActivity {

    DeviceScanManager mDeviceScanManager;

    ToastHelper mAppToast;

    @Bind(R.id.lvDeviceList) ListView lvDeviceList;

    private BaseAdapter mDeviceAdapter;
    private List<String> mDeviceList;
    /**
     * Uptime in ms when the latest search started; it stays 0 until the first click, so earlier
     * rows report uptime since boot.
     */
    private long mDiscoveryStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ble_discover_test);
        ButterKnife.bind(this);
        // Build the activity component and inject the scan manager and toast helper
        BleDiscoveringComponent.builder()
                .setAppComponent(App.getAppComponent(this))
                .setModule(new ActivityModule())
                .build()
                .inject(this);

        mDeviceList = new ArrayList<>();
        // The adapter wraps this same list, so changes to mDeviceList appear only after
        // notifyDataSetChanged.
        mDeviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, mDeviceList);
        lvDeviceList.setAdapter(mDeviceAdapter);

        // The buffer holds results that arrive faster than the main thread handles them; errors go
        // to onScanFailed.
        addSubscription(
                mDeviceScanManager.observeScanResults()
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onScanResults, this::onScanFailed)
        );
    }

    /**
     * Each result is appended, so an address seen again gets another row; the adapter is notified
     * once per batch.
     */
    private void onScanResults(List<BluetoothDeviceScanResult> scanResults) {
        for (BluetoothDeviceScanResult scanResult : scanResults) {
            addScanResult(scanResult);
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Rows are matched by substring on the address, and removal goes through the iterator to avoid
     * ConcurrentModificationException.
     */
    private void removeScanResult(BluetoothDeviceScanResult scanResult) {
        ListIterator<String> listIterator = mDeviceList.listIterator();
        while (listIterator.hasNext()) {
            String row = listIterator.next();
            if (row.contains(scanResult.realAddress())) {
                listIterator.remove();
            }
        }
    }

    /**
     * Rewrites each matching row with a freshly formatted string, recomputing its elapsed time;
     * callers must notify the adapter.
     */
    private void updateScanResult(BluetoothDeviceScanResult scanResult) {
        ListIterator<String> listIterator = mDeviceList.listIterator();
        while (listIterator.hasNext()) {
            String row = listIterator.next();
            if (row.contains(scanResult.realAddress())) {
                listIterator.set(formatScanResult(scanResult));
            }
        }
    }

    private void addScanResult(BluetoothDeviceScanResult scanResult) {
        mDeviceList.add(formatScanResult(scanResult));
    }

    /**
     * If the search started at uptime 10000 ms and this runs at 10450, the row ends with "time
     * cost: 450".
     */
    private String formatScanResult(BluetoothDeviceScanResult scanResult) {
        return String.format("%1$s\t\tHas Account: %2$s, BTServer on: %3$s, time cost: %4$d",
                scanResult.realAddress(),
                scanResult.hasAccount(),
                scanResult.isBTServerRunning(),
                SystemClock.uptimeMillis() - mDiscoveryStartTime);
    }

    /**
     * After onError the subscription ends, so later scan results are not delivered to this screen.
     */
    private void onScanFailed(Throwable throwable) {
        mAppToast.showToast(throwable.getMessage());
    }

    /**
     * Results are delivered on the main thread, so none is formatted before the start time is
     * reset at the end.
     */
    @OnClick(R.id.btnDiscovery)
    void onClickDiscovery() {
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
        mDeviceScanManager.stopScanIfNeeded();
        mDeviceScanManager.clearScanResults();
        mDeviceScanManager.startSearching();
        mDiscoveryStartTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same call also runs before each new search, so it is used whether or not a scan is
        // running.
        mDeviceScanManager.stopScanIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected boolean shouldMakeStatusBarIconDark() {
        return true;
    }

    /**
     * Empty module passed to the component builder in onCreate.
     */
    public class ActivityModule {

    }

    public interface ActivityComponent extends App.AppComponent {
        void inject(BLEDiscoveringActivity activity);
    }
}
