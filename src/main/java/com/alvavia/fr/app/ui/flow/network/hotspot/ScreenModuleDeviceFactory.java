/*
 * Supplies the screen's device from a ConnectingHotspotScreen.ScreenModule, throwing a
 * NullPointerException with the given message if the module returns null.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModuleDeviceFactory implements Factory<BluetoothDeviceScanResult> {
  private final ConnectingHotspotScreen.ScreenModule module;

  public ScreenModuleDeviceFactory(ConnectingHotspotScreen.ScreenModule module) {
    this.module = module;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    return Preconditions.checkNotNull(
        module.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same module.
   */
  public static ScreenModuleDeviceFactory create(ConnectingHotspotScreen.ScreenModule module) {
    return new ScreenModuleDeviceFactory(module);
  }
}
