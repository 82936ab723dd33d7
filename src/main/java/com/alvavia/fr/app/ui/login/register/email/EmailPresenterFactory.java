/*
 * Factory that builds a fresh EmailPresenter on each get() call, taking the UserApi from its
 * provider at that moment. The static newInstance accepts the UserApi directly.
 */
package com.alvavia.fr.app.ui.login.register.email;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailPresenterFactory implements Factory<EmailPresenter> {
  private Provider<UserApi> loginServiceProvider;

  public EmailPresenterFactory(Provider<UserApi> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public EmailPresenter get() {
    return newInstance();
  }

  public EmailPresenter newInstance() {
    return new EmailPresenter(loginServiceProvider.get());
  }

  public static EmailPresenter newInstance(UserApi loginService) {
    return new EmailPresenter(loginService);
  }
}
