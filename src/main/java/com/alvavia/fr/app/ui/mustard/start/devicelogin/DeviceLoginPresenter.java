/*
 * Keeps the device-login view in step with the device scan. setView reads the current scan results
 * once, then again on every change the DeviceScanManager reports; changes are handled on the main
 * thread, and under backpressure only the latest is kept. Each refresh sets the icon type, title
 * and count from the result count and first device, then builds a line of names. For request codes
 * 2 or 3, a successful result leads to MainActivity and any other result shows a toast and opens
 * SettingActivity, closing the screen either way.
 */
package com.alvavia.fr.app.ui.mustard.start.devicelogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.setting.SettingActivity;
import com.alvavia.fr.common.ToastHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

class DeviceLoginPresenter extends BasePresenter<DeviceLoginView> {
    private ToastHelper toaster;
    private DeviceScanManager scanManager;
    private StringBuilder deviceNames;

    @Override public void setView(final DeviceLoginView view) {
        super.setView(view);
        toaster = App.getAppComponent(view.getContext()).getToastHelper();

        scanManager = App.getAppComponent(getView().getContext()).getDeviceScanManager();
        refreshScanResults();

        addSubscription(
                scanManager.observeResultChanges()
                        .onBackpressureLatest()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            refreshScanResults();
                        }, e -> {
                            Log.e("DeviceLoginPresenter", "Get scanning device error", e);
                        }));
    }

    private void refreshScanResults() {
        // Blocks the calling thread until the scan-results Single emits; when a change triggers
        // the refresh, that is the main thread. A null list is treated as empty.
        List<BluetoothDeviceScanResult> devices = scanManager.getScanResults().toBlocking().value();
        updateTitle(devices == null ? 0 : devices.size(), devices == null || devices.isEmpty() ? null : devices.get(0));

        if (deviceNames == null) {
            deviceNames = new StringBuilder();
        }

        // The builder is reused across refreshes, so it is cleared before each build.
        deviceNames.setLength(0);

        if (devices != null && !devices.isEmpty()) {
            // Example: one device gives "name (address)"; three give "A / B / C" without
            // addresses; none gives the power-on hint.
            if (devices.size() == 1) {
                final BluetoothDeviceScanResult deviceScanResult = devices.get(0);
                deviceNames.append(deviceScanResult.name()).append(" (").append(deviceScanResult.realAddress()).append(")");
            } else {
                for (int i = 0; i < devices.size(); i++) {
                    BluetoothDeviceScanResult deviceScanResult = devices.get(i);
                    deviceNames.append(deviceScanResult.name());
                    if (i != devices.size() - 1) {
                        deviceNames.append(" / ");
                    }
                }
            }
        } else {
            deviceNames.append("Check if your device is power on and near by");
        }

        getView().setDeviceNameList(deviceNames.toString());
    }

    private void updateTitle(int deviceCount, BluetoothDeviceScanResult firstDevice) {
        // Type 1 is used for the icon and model name when no device was found.
        byte type = 1;
        if (firstDevice != null) {
            type = firstDevice.type();
        }

        final String title;
        if (deviceCount == 0) {
            title = getContext().getString(R.string.start_device_title_none);
        } else if (deviceCount == 1) {
            title = getContext().getString(R.string.start_device_title_one, DeviceResources.getModelName(getContext(), type));
        } else {
            title = getContext().getString(R.string.start_device_title_multi, deviceCount);
        }

        getView().setDeviceType(type);
        getView().setListTitle(title);
        // The count badge shows only for two or more devices: three devices show the multi title
        // and badge "3", while one device shows its model name in the title instead.
        getView().setDeviceCount(deviceCount > 1, deviceCount);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 2 and 3 are handled the same way, and any other code does nothing.
        if (2 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                finishToMain();
            } else {
                toaster.showToastRes(R.string.device_pairing_cancelled);
                finishToSettings();
            }
        } else if (3 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                finishToMain();
            } else {
                toaster.showToastRes(R.string.device_pairing_cancelled);
                finishToSettings();
            }
        }
    }

    private void finishToMain() {
        MainActivity.gotoMainActivity(getContext(), false);
        getView().exit();
    }

    private void finishToSettings() {
        BaseFunc.startActivity(getContext(), SettingActivity.class);
        getView().exit();
    }
}
