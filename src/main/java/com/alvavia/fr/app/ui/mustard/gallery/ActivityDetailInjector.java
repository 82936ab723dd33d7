/*
 * Static setters that each write one collaborator straight into a field of an
 * ActivityDetailActivity. Each is a plain assignment with no checks, so a null argument leaves
 * that field null. Nothing here orders the calls, so the caller must run them before the activity
 * reads these fields.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

/**
 * Injects dependencies into {@link ActivityDetailActivity}.
 */
public final class ActivityDetailInjector {

    /**
     * Field names differ from the setter and parameter names: the download controller is stored in
     * mActivityDownloadManager.
     */
    public static void setActivityDownloadManager(ActivityDetailActivity instance, ActivityDownloadController controller) {
        instance.mActivityDownloadManager = controller;
    }

    public static void setToastHelper(ActivityDetailActivity instance, ToastHelper helper) {
        instance.mAppToast = helper;
    }

    public static void setDeviceStateManager(ActivityDetailActivity instance, DeviceStateManager m) {
        instance.deviceStateManager = m;
    }

    public static void setDebugPreference(ActivityDetailActivity instance, DebugSettings pref) {
        instance.mDebugPreference = pref;
    }

    public static void setAppPreferences(ActivityDetailActivity instance, StorageSettings p) {
        instance.mAppPreferences = p;
    }

    /**
     * The StorageManager is stored in mSDCardHelper and the NetworkMonitor in mNetworkManager, so
     * trace their use by field name.
     */
    public static void setSDCardHelper(ActivityDetailActivity instance, StorageManager helper) {
        instance.mSDCardHelper = helper;
    }

    public static void setNetworkMonitor(ActivityDetailActivity instance, NetworkMonitor manager) {
        instance.mNetworkManager = manager;
    }

}
