/*
 * A Dagger factory that supplies the scanned device from the screen's ConnectingDeviceProvider. It
 * reads the device on every get call. If the screen holds a null device, checkNotNull throws a
 * NullPointerException carrying the given message.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanDeviceFactory implements Factory<BluetoothDeviceScanResult> {
  private final ConnectingWiFiScreen.ConnectingDeviceProvider component;

  public ScanDeviceFactory(ConnectingWiFiScreen.ConnectingDeviceProvider component) {  
    this.component = component;
  }

  @Override
  public BluetoothDeviceScanResult get() {
    return provideDevice();
  }

  public BluetoothDeviceScanResult provideDevice() {
    return Preconditions.checkNotNull(component.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScanDeviceFactory create(ConnectingWiFiScreen.ConnectingDeviceProvider component) {  
    return new ScanDeviceFactory(component);
  }
}
