/*
 * Factory that builds a new RegisterValidator on each get() call, using the UserApi from its
 * provider. The static newInstance lets a caller supply the UserApi directly.
 */
package com.alvavia.fr.app.ui.login.register;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterValidatorFactory implements Factory<RegisterValidator> {
  private Provider<UserApi> loginServiceProvider;

  /**
   * Leaves loginServiceProvider unset; get() and newInstance() read it, so they rely on it having
   * been supplied through the other constructor or create.
   */
  public RegisterValidatorFactory() {
  }

  public RegisterValidatorFactory(Provider<UserApi> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  public static RegisterValidatorFactory create(Provider<UserApi> loginServiceProvider) {
    return new RegisterValidatorFactory(loginServiceProvider);
  }

  @Override
  public RegisterValidator get() {
    return newInstance();
  }

  public RegisterValidator newInstance() {
    // Calls the provider on every invocation, so each validator receives whatever UserApi the
    // provider yields at that moment.
    return new RegisterValidator(loginServiceProvider.get());
  }

  public static RegisterValidator newInstance(UserApi loginService) {
    return new RegisterValidator(loginService);
  }
}
