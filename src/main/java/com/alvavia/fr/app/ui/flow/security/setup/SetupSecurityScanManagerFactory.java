package com.alvavia.fr.app.ui.flow.security.setup;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupSecurityScanManagerFactory implements Factory<BluetoothDeviceScanResult> {
  private final SetupSecurityScreen.SetupSecurityArgs args;

  @Override
  public BluetoothDeviceScanResult get() {
    return Preconditions.checkNotNull(args.getScanManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SetupSecurityScanManagerFactory(SetupSecurityScreen.SetupSecurityArgs args) {
    this.args = args;
  }

  public static SetupSecurityScanManagerFactory create(SetupSecurityScreen.SetupSecurityArgs args) {
    return new SetupSecurityScanManagerFactory(args);
  }
}
