/*
 * Supplies the screen's scanned device to the presenter's dependencies by reading it from
 * ScreenModule on each get call. A null device makes get throw a NullPointerException with the
 * given message instead of passing null on.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Preconditions;

public final class DeviceProvider implements dagger.internal.Factory<BluetoothDeviceScanResult> {
  private final ChooseNetworkScreen.ScreenModule module;

  public DeviceProvider(ChooseNetworkScreen.ScreenModule module) {
    this.module = module;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    return Preconditions.checkNotNull(
        module.getDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceProvider create(ChooseNetworkScreen.ScreenModule module) {
    return new DeviceProvider(module);
  }
}
