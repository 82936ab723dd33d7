/*
 * Assigns each of the presenter's six package-private dependency fields with one static setter
 * each. It must sit in the presenter's package to reach those fields. The setters do no checks: a
 * null argument is stored as is and overwrites any earlier value.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;

public final class NoBoundDevicePresenterInjector {
    public static void injectDeviceScanManager(NoBoundDevicePresenter instance, DeviceScanManager deviceScanManager) {
        instance.deviceScanManager = deviceScanManager;
    }

    public static void injectDeviceManager(NoBoundDevicePresenter instance, DevicePreference deviceManager) {
        instance.deviceManager = deviceManager;
    }

    public static void injectToastManager(NoBoundDevicePresenter instance, ToastHelper toastManager) {
        instance.toastManager = toastManager;
    }

    public static void injectNetworkMonitor(NoBoundDevicePresenter instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    public static void injectTextClientManager(NoBoundDevicePresenter instance, FRMultiTextClientManager textClientManager) {
        instance.textClientManager = textClientManager;
    }

    public static void injectBoundDeviceInfoDao(NoBoundDevicePresenter instance, BoundDeviceInfoDao boundDeviceInfoDao) {
        instance.boundDeviceInfoDao = boundDeviceInfoDao;
    }
}
