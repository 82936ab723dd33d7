/*
 * Static setters that write each dependency straight into a field of MainActivity, one method per
 * field. The fields are assigned directly, so they must be visible within this package. Each stays
 * null until its setter runs, so the activity must be injected before it uses them. The setters do
 * not check for null and do not care about order, and calling one again simply overwrites the
 * field.
 */
package com.alvavia.fr.app.ui.mustard.home;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.VibrationHelper;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;

public final class MainActivityInjector {
	public static void injectDeviceStateManager(MainActivity target, DeviceStateManager value) {
		target.mDeviceStateManager = value;
	}

	public static void injectDevicePrefs(MainActivity target, DevicePreference value) {
		target.mDevicePrefs = value;
	}

	public static void injectDebugPreference(MainActivity target, DebugSettings value) {
		target.mDebugPreference = value;
	}

	public static void injectAppToast(MainActivity target, ToastHelper value) {
		target.mAppToast = value;
	}

	/**
	 * Method names follow the target field, not the value type: this one stores a PreviewManager
	 * in mFRPreviewManager.
	 */
	public static void injectFRPreviewManager(MainActivity target, PreviewManager value) {
		target.mFRPreviewManager = value;
	}

	public static void injectVibrationHelper(MainActivity target, VibrationHelper value) {
		target.mVibrationHelper = value;
	}

	public static void injectDeviceApListManager(MainActivity target, DeviceApListManager value) {
		target.mDeviceApListManager = value;
	}

	/**
	 * Takes a DeviceFeatureSupport even though the field is named as a controller.
	 */
	public static void injectDeviceFeatureController(MainActivity target, DeviceFeatureSupport value) {
		target.mDeviceFeatureController = value;
	}

	/**
	 * Takes a StorageSettings and stores it as mAppPreferences.
	 */
	public static void injectAppPreferences(MainActivity target, StorageSettings value) {
		target.mAppPreferences = value;
	}

	/**
	 * Takes a StorageManager and stores it as mSDCardHelper.
	 */
	public static void injectSDCardHelper(MainActivity target, StorageManager value) {
		target.mSDCardHelper = value;
	}

	public static void injectBoundDeviceInfoDao(MainActivity target, BoundDeviceInfoDao value) {
		target.mBoundDeviceInfoDao = value;
	}

	/**
	 * Takes a NetworkMonitor and stores it as mNetworkManager.
	 */
	public static void injectNetworkManager(MainActivity target, NetworkMonitor value) {
		target.mNetworkManager = value;
	}

	public static void injectPermissionChecker(MainActivity target, PermissionChecker value) {
		target.mPermissionChecker = value;
	}
}
