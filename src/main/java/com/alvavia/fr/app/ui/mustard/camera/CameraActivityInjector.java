/*
 * Holds static setters, one per collaborator, each of which writes its argument straight into a
 * package-visible field of a CameraActivity. No setter checks anything or depends on another, so
 * they can be called in any order. A null argument is stored as given, and a second call for the
 * same field replaces the earlier value. The activity sees a collaborator only after the matching
 * setter has run.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

/**
 * Some field names differ from their parameter types: mDebugPrefs takes a DebugSettings and
 * mDeviceFeatureController takes a DeviceFeatureSupport.
 */
public final class CameraActivityInjector {
    public static void injectDeviceStateManager(CameraActivity instance, DeviceStateManager deviceStateManager) {
        instance.mDeviceStateManager = deviceStateManager;
    }

    public static void injectDebugPrefs(CameraActivity instance, DebugSettings debugSettings) {
        instance.mDebugPrefs = debugSettings;
    }

    public static void injectAppToast(CameraActivity instance, ToastHelper toastHelper) {
        instance.mAppToast = toastHelper;
    }

    public static void injectCameraPrefs(CameraActivity instance, CameraPrefs cameraPrefs) {
        instance.mCameraPrefs = cameraPrefs;
    }

    public static void injectFRPreviewManager(CameraActivity instance, PreviewManager FRPreviewManager) {
        instance.mFRPreviewManager = FRPreviewManager;
    }

    public static void injectTextClientManager(CameraActivity instance, FRMultiTextClientManager textClientManager) {
        instance.mTextClientManager = textClientManager;
    }

    public static void injectDevicePreference(CameraActivity instance, DevicePreference devicePreference) {
        instance.mDevicePreference = devicePreference;
    }

    public static void injectDeviceFeatureController(CameraActivity instance, DeviceFeatureSupport deviceFeatureSupport) {
        instance.mDeviceFeatureController = deviceFeatureSupport;
    }
}
