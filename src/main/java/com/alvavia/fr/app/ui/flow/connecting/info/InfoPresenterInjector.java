/*
 * Sets InfoPresenter's package-private fields directly, one static method per field, as
 * InfoPresenterFactory does right after creating a presenter. None of these methods checks for
 * null.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class InfoPresenterInjector {
  public static void injectDevice(InfoPresenter instance, BluetoothDeviceScanResult device) {
    instance.device = device;
  }

  public static void injectCommon(InfoPresenter instance, ToastHelper common) {
    instance.common = common;
  }

  public static void injectTextClient(InfoPresenter instance, FRMultiTextClientManager textClient) {
    instance.textClient = textClient;
  }
}
