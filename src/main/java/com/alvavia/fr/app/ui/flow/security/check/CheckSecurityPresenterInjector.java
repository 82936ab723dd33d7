/*
 * Static setters that write each dependency into a package-private field of
 * CheckSecurityPresenter. CheckSecurityPresenter_Factory calls all five, once each, right after it
 * constructs the presenter.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.common.ToastHelper;

public final class CheckSecurityPresenterInjector {

  /**
   * Assigns with no check, so a null from a provider goes straight into the field.
   */
  public static void setScanDevice(CheckSecurityPresenter checkSecurityPresenter,
      BluetoothDeviceScanResult scanDevice){
    checkSecurityPresenter.scanDevice = scanDevice;
  }

  public static void setMode(CheckSecurityPresenter checkSecurityPresenter,
                             SecurityScreenMode mode){
    checkSecurityPresenter.mode = mode;
  }

  public static void setMirrorConfigurator(
      CheckSecurityPresenter checkSecurityPresenter, RxFrMirrorConfigurator mirrorConfigurator) {
    checkSecurityPresenter.mirrorConfigurator = mirrorConfigurator;
  }

  /**
   * Fills the messenger field, which the presenter uses only for the Bluetooth-mismatch toast.
   */
  public static void setMessenger(CheckSecurityPresenter checkSecurityPresenter,
      ToastHelper messeger) {
    checkSecurityPresenter.messenger = messeger;
  }

  public static void setNavigator(CheckSecurityPresenter checkSecurityPresenter,
      FlowNavigator navigator) {
    checkSecurityPresenter.navigator = navigator;
  }

}
