/*
 * Assigns each package-private field of SetupSecurityPresenter from outside its constructor, with
 * one static setter per field. This lets SetupSecurityPresenterFactory hand dependencies to a
 * presenter it has just created. Each setter stores the given value as is, including null, without
 * checks.
 */
package com.alvavia.fr.app.ui.flow.security.setup;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.common.ToastHelper;

public final class SetupSecurityPresenterInjector {
  /**
   * Overwrites any earlier value, so the last call wins.
   */
  public static void setDevice(SetupSecurityPresenter target, BluetoothDeviceScanResult device) {
    target.device = device;
  }

  public static void setScreenMode(SetupSecurityPresenter target, SecurityScreenMode screenMode) {
    target.screenMode = screenMode;
  }

  public static void setContext(SetupSecurityPresenter target, Context context) {
    target.context = context;
  }

  public static void setMirrorConfigurator(SetupSecurityPresenter target, RxFrMirrorConfigurator mirrorConfigurator) {
    target.mirrorConfigurator = mirrorConfigurator;
  }

  public static void setToaster(SetupSecurityPresenter target, ToastHelper toaster) {
    target.toaster = toaster;
  }

  public static void setNavigator(SetupSecurityPresenter target, FlowNavigator navigator) {
    target.navigator = navigator;
  }
}
