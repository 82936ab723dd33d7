/*
 * Sets LoginPresenter's package-visible device field; an instance of any other type throws
 * ClassCastException.
 */
package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;

public final class LoginPresenterMembersInjector {
  public static void injectDevice(Object instance, DevicePreference device) {
    ((com.alvavia.fr.app.ui.login.login.LoginPresenter)instance).device = device;
  }
}
