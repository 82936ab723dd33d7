/*
 * Provides the scanned device by asking the screen module, which returns the device of the
 * ConnectingScreen that built the module; if the device is null, checkNotNull throws a
 * NullPointerException instead of returning null.
 */
package com.alvavia.fr.app.ui.flow.connecting.di;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanDeviceFactory implements Factory<BluetoothDeviceScanResult> {
  private final ConnectingScreen.ScreenModule module;

  public ScanDeviceFactory(ConnectingScreen.ScreenModule module) {
    this.module = module;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    return Preconditions.checkNotNull(
        module.provideDevice(),
        "Cannot return null from a non-@Nullable @Provides method");
    
  }

  public static ScanDeviceFactory create(ConnectingScreen.ScreenModule module) {
    return new ScanDeviceFactory(module);
  }
}
