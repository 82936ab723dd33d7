/*
 * Static setters that SearchingComponentImpl calls to fill the fragment's package-private
 * dependency fields, each assigning its value directly with no null check of its own.
 */
package com.alvavia.fr.app.ui.mustard.searching.searching;

import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.common.ToastHelper;

public final class SearchingFragmentInjector {
    public static void injectDeviceScanManager(SearchingFragment target, DeviceScanManager mDeviceScanManager) {
        target.mDeviceScanManager = mDeviceScanManager;
    }

    /**
     * The view set here is read right after injection, in bindAndInitView.
     */
    public static void injectDeviceSearchingView(SearchingFragment target, NoBoundDeviceView mDeviceSearchingView) {
        target.mDeviceSearchingView = mDeviceSearchingView;
    }

    public static void injectAppToast(SearchingFragment target, ToastHelper mAppToast) {
        target.mAppToast = mAppToast;
    }
}
