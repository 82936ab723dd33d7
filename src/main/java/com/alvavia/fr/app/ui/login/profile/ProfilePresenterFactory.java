/*
 * Builds ProfilePresenter instances for dependency injection, either from a stored UserApi
 * Provider or, through the static overload, from a UserApi passed in directly.
 */
package com.alvavia.fr.app.ui.login.profile;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private Provider<UserApi> userServiceProvider;

  public ProfilePresenterFactory(Provider<UserApi> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ProfilePresenter get() {  
    return newInstance();
  }

  public ProfilePresenter newInstance() {  
    // The provider is asked again on each call, so every get returns a new presenter.
    return new ProfilePresenter(userServiceProvider.get());
  }

  public static ProfilePresenter newInstance(UserApi service) {
    return new ProfilePresenter(service);
  }
}
