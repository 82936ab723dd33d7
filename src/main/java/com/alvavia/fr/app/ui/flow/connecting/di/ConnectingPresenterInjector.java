/*
 * Static setters that fill the presenter's package-private fields after it is constructed; they
 * work only because this class shares the presenter's package, and the factory calls all four
 * before returning the instance.
 */
package com.alvavia.fr.app.ui.flow.connecting.di;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.common.ToastHelper;

public final class ConnectingPresenterInjector {
  public static void injectDevice(ConnectingPresenter instance, BluetoothDeviceScanResult device) {
    instance.device = device;
  }

  public static void injectToaster(ConnectingPresenter instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }

  public static void injectConfigurator(ConnectingPresenter instance, RxFrMirrorConfigurator configurator) {
    instance.configurator = configurator;
  }

  public static void injectNavigator(ConnectingPresenter instance, FlowNavigator navigator) {
    instance.navigator = navigator;
  }
}
