/*
 * Assigns the presenter's package-private collaborator fields, one static method per field. Each
 * method takes Object and casts it, so passing anything other than a VideoSettingsPresenter throws
 * ClassCastException.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class VideoSettingsPresenterMembersInjector {

  public static void injectClientManager(Object instance,
      FRMultiTextClientManager clientManager) {
    ((VideoSettingsPresenter) instance).clientManager = clientManager;
  }

  public static void injectAppToast(Object instance, ToastHelper appToast) {
    ((VideoSettingsPresenter) instance).appToast = appToast;
  }

  public static void injectDeviceCapabilities(Object instance,
      DeviceFeatureSupport deviceCapabilities) {
    ((VideoSettingsPresenter) instance).deviceCapabilities = deviceCapabilities;
  }

  public static void injectSettingsHelper(Object instance, DebugSettings settingsHelper) {
    ((VideoSettingsPresenter) instance).settingsHelper = settingsHelper;
  }

}
