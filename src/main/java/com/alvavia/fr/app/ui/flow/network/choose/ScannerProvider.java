package com.alvavia.fr.app.ui.flow.network.choose;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Preconditions;

public final class ScannerProvider implements dagger.internal.Factory<BluetoothDeviceScanResult> {
  private final ChooseNetworkScreen.ScreenModule module;

  public ScannerProvider(ChooseNetworkScreen.ScreenModule module) {
    this.module = module;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    // Throws NullPointerException with this message if the screen was built with a null scan
    // result.
    return Preconditions.checkNotNull(
        module.getScanPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerProvider create(ChooseNetworkScreen.ScreenModule module) {
    return new ScannerProvider(module);
  }
}
