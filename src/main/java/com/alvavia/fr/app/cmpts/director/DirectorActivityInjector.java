/*
 * Lets outside code put dependencies into a DirectorActivity: each static method takes the
 * activity and one collaborator and assigns it straight to the matching field, so those fields
 * cannot be private. No call checks for null, and the calls need no set order; the activity sees
 * each value only once its setter has run.
 */
package com.alvavia.fr.app.cmpts.director;

import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.preview.FRCropPreviewManager;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

public final class DirectorActivityInjector {

  /**
   * Each setter overwrites whatever the field held before, so calling it again simply replaces the
   * earlier value.
   */
  public static void setAppToast(DirectorActivity instance, ToastHelper appToast) {
    instance.mAppToast = appToast;
  }

  public static void setFrPreviewManager(DirectorActivity instance, PreviewManager frPreviewManager) {
    instance.mFRPreviewManager = frPreviewManager;
  }

  public static void setFrCropPreviewManager(DirectorActivity instance,
      FRCropPreviewManager frCropPreviewManager) {
    instance.mFRCropPreviewManager = frCropPreviewManager;
  }

  public static void setTextClientManager(DirectorActivity instance,
      FRMultiTextClientManager textClientManager) {
    instance.mTextClientManager = textClientManager;
  }

  public static void setProjectionManager(DirectorActivity instance,
      ProjectionManager projectionManager) {
    instance.mProjectionManager = projectionManager;
  }

  public static void setDeviceStateManager(DirectorActivity instance,
      DeviceStateManager deviceStateManager) {
    instance.mDeviceStateManager = deviceStateManager;
  }

  /**
   * The value is typed DeviceFeatureSupport but is stored in the field named
   * mDeviceFeatureController.
   */
  public static void setDeviceFeatureController(DirectorActivity instance,
      DeviceFeatureSupport deviceFeatureController) {
    instance.mDeviceFeatureController = deviceFeatureController;
  }
}
