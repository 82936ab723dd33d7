/*
 * Provides the scan result held by InfoScreen, read through its ScreenModule on each get(). It
 * throws NullPointerException when the screen's device is null.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanDeviceFactory implements Factory<BluetoothDeviceScanResult> {
  /**
   * Holds the ScreenModule, whose provideDevice() returns the enclosing InfoScreen's device field.
   */
  private final InfoScreen.ScreenModule parentComponent;

  public ScanDeviceFactory(InfoScreen.ScreenModule parentComponent) {
    this.parentComponent = parentComponent;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    return Preconditions.checkNotNull(parentComponent.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScanDeviceFactory create(InfoScreen.ScreenModule parentComponent) {
    return new ScanDeviceFactory(parentComponent);
  }
}
