/*
 * Dagger factory that takes a UserApi and a DeviceApi from its providers for each new
 * LoginPresenter, then sets the device field through LoginPresenterMembersInjector. The providers
 * are read on every get, so each presenter gets whatever they return at that moment.
 */
package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private Provider<UserApi> accountServiceProvider;

  private Provider<DeviceApi> deviceServiceProvider;

  private Provider<DevicePreference> deviceProvider;

  public LoginPresenterFactory(
      Provider<UserApi> accountServiceProvider,
      Provider<DeviceApi> deviceServiceProvider,
      Provider<DevicePreference> deviceProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public LoginPresenter get() {
    return createPresenter();
  }

  public LoginPresenter createPresenter() {
    LoginPresenter loginPresenter = new LoginPresenter(accountServiceProvider.get(), deviceServiceProvider.get());
    LoginPresenterMembersInjector.injectDevice(loginPresenter, deviceProvider.get());
    return loginPresenter;
  }

  /**
   * Builds through the constructor only, so device stays unset unless it is injected afterwards.
   */
  public static LoginPresenter newLoginPresenter(UserApi accountService, DeviceApi deviceService) {
    return new LoginPresenter(accountService, deviceService);
  }
}
