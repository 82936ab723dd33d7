/*
 * Drives a device-picking list. setView installs a checkable adapter and fills it from the scan
 * manager's current results, then refills it whenever the manager reports a change. Each refresh
 * tries to keep the user's checked row on the same device, matched by MAC address. handlePairClick
 * reads the checked row and hands that scan result to the router, or shows a toast when no valid
 * row is checked. onStart starts searching, except on the first start after an activity result.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.adapter.DeviceListAdapter;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.common.ToastHelper;

import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
class MultiDevicePresenter extends LifecyclePresenter<MultiDeviceView> {

    private DeviceScanManager deviceScanManager;

    private DevicePreference deviceStore;

    /**
     * Set after construction through MultiDevicePresenterInjector rather than through the
     * constructor.
     */
    NoBoundDeviceView router;

    private DeviceListAdapter adapter;

    /**
     * Set by onActivityResult and cleared by the next onStart, so only one start after a result
     * skips startSearching.
     */
    private boolean activityResultReceived = false;

    private ToastHelper appToast;


    MultiDevicePresenter(DeviceScanManager deviceScanManager, ToastHelper appToast, DevicePreference deviceStore) {
        this.deviceScanManager = deviceScanManager;
        this.appToast = appToast;
        this.deviceStore = deviceStore;
    }


    @Override
    public void setView(MultiDeviceView view) {
        super.setView(view);
        // The adapter is created here, so updateDevices and handlePairClick depend on setView
        // having run first.
        adapter = new DeviceListAdapter(getContext());
        adapter.setShowCheckbox(true);

        getView().setListAdapter(adapter);

        // Loads the current results right away instead of waiting for a change event.
        updateDevices();

        // Each change event triggers a fresh getScanResults query. onBackpressureLatest keeps only
        // the newest pending event when events arrive faster than they are handled.
        addSubscription(deviceScanManager.observeResultChanges().onBackpressureLatest().subscribe(scanResultChangeEvent -> {
            updateDevices();
        }, e -> Log.e("MultiDevicePresenter", "Error get scanning devices")));
    }

    /**
     * Replaces the adapter's devices and restores the checked row by MAC. For example, if old row
     * 2 holds MAC A and the new list puts A at row 0, row 0 is checked; if A is gone, the check is
     * cleared to -1. Each call adds another subscription to the presenter.
     */
    private void updateDevices() {
        addSubscription(deviceScanManager.getScanResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    // The MAC is read before setDevices replaces the data, because afterwards the
                    // old index may point at a different device.
                    int oldCheckedIndex = getView().getListCheckedIndex();
                    String macAddress = adapter.getMacAt(oldCheckedIndex);
                    Timber.d("updateDevices, oldCheckedIndex: %1$d, macAddress: %2$s", oldCheckedIndex, macAddress);

                    adapter.setDevices(devices);
                    adapter.notifyDataSetChanged();
                    if (devices != null) {
                        getView().setDeviceCount(devices.size());
                    }

                    if (!TextUtils.isEmpty(macAddress)) {
                        int newIndex = adapter.indexOfMac(macAddress);
                        if (newIndex >= 0) {
                            getView().setListCheckedIndex(newIndex);
                        } else {
                            getView().setListCheckedIndex(-1);
                        }
                    } else if (oldCheckedIndex >= 0) {
                        getView().setListCheckedIndex(-1);
                    }
                }, e -> Log.e("MultiDevicePresenter", "Error get scanned devices", e)));
    }

    /**
     * The bounds check rejects both -1 (nothing checked) and an index past the end of a list that
     * has shrunk. Any item that is not a BluetoothDeviceScanResult throws.
     */
    void handlePairClick() {
        StatisticsTracker.trackPairClick(getContext());
        int checkedIndex = getView().getListCheckedIndex();

        if (checkedIndex >= 0 && checkedIndex < adapter.getCount()) {
            BluetoothDeviceScanResult bindDevice = null;
            Object device = adapter.getItem(checkedIndex);
            if (device instanceof BluetoothDeviceScanResult) {
                bindDevice = (BluetoothDeviceScanResult) device;
            } else {
                throw new RuntimeException("Unknown item, should not be here");
            }
            router.handleClickBindDevice(bindDevice);
        } else {
            appToast.showToast(getContext().getString(R.string.pair_should_select_device));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        activityResultReceived = true;
    }

    @Override
    public void detachView() {
        Timber.d("onDetach");
        super.detachView();
    }

    @Override
    protected void onStart() {
        Timber.d("handleScreenJumping");
        super.onStart();
        // Restart scanning unless we are coming back from an activity result
        if (!activityResultReceived) {
            deviceScanManager.startSearching();
        }
        activityResultReceived = false;
    }

    void handleGuideClick() {
        StatisticsTracker.trackGuideClick(getContext());
        router.showGuide();
    }
}
