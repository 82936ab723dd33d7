/*
 * Supplies the scanned device from the screen's ScreenArgs, reading it again on each get. When the
 * value is null, Preconditions.checkNotNull throws with the given message instead of returning
 * null.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanDeviceFactory implements Factory<BluetoothDeviceScanResult> {
  private final CheckSecurityScreen.ScreenArgs args;

  public ScanDeviceFactory(CheckSecurityScreen.ScreenArgs args) {
    this.args = args;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    return provideScanDevice();
  }

  public static ScanDeviceFactory create(CheckSecurityScreen.ScreenArgs args) {
    return new ScanDeviceFactory(args);
  }

  public BluetoothDeviceScanResult provideScanDevice() {
    return Preconditions.checkNotNull(args.getScanDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
