/*
 * Creates UpdateEmailPresenter instances for injection, either from a stored UserApi provider or,
 * through the static overload, from a given UserApi.
 */
package com.alvavia.fr.app.ui.login.profile.email;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateEmailPresenterFactory implements Factory<UpdateEmailPresenter> {
  private Provider<UserApi> userServiceProvider;

  /**
   * Leaves the provider unset, so get and the instance newInstance have no provider to read from
   * an object built this way.
   */
  public UpdateEmailPresenterFactory() {
  }

  public UpdateEmailPresenterFactory(Provider<UserApi> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UpdateEmailPresenter get() {  
    return newInstance();
  }

  public UpdateEmailPresenter newInstance() {  
    return new UpdateEmailPresenter(userServiceProvider.get());
  }

  public static UpdateEmailPresenter newInstance(UserApi service) {
    return new UpdateEmailPresenter(service);
  }
}
