/*
 * Writes the given DeviceFeatureSupport into StoryOptionsActivity's mDeviceFeatureController
 * field, as the component's injection does.
 */
package com.alvavia.fr.app.ui.mustard.setting.story;

import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;

public final class StoryOptionsInjector {
  public static void injectDeviceFeatureController(StoryOptionsActivity instance,
      DeviceFeatureSupport mDeviceFeatureController) {
    instance.mDeviceFeatureController = mDeviceFeatureController;
  }
}
