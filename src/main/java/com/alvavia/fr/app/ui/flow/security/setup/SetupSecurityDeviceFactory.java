package com.alvavia.fr.app.ui.flow.security.setup;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupSecurityDeviceFactory implements Factory<BluetoothDeviceScanResult> {
  private final SetupSecurityScreen.SetupSecurityArgs args;

  @Override
  public BluetoothDeviceScanResult get() {
    return Preconditions.checkNotNull(args.getDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SetupSecurityDeviceFactory(SetupSecurityScreen.SetupSecurityArgs args) {
    this.args = args;
  }

  public static SetupSecurityDeviceFactory create(SetupSecurityScreen.SetupSecurityArgs args) {
    return new SetupSecurityDeviceFactory(args);
  }
}
