/*
 * Creates UpdatePasswordPresenter instances for dependency injection. get() asks the UserApi
 * provider for an api on every call and builds a new presenter each time, so presenters are never
 * shared; newInstance does the same with an api passed in directly.
 */
package com.alvavia.fr.app.ui.login.profile.password;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePasswordPresenter_Factory implements Factory<UpdatePasswordPresenter> {
  private Provider<com.alvavia.fr.app.cmpts.login.api.UserApi> apiProvider;

  public UpdatePasswordPresenter_Factory(Provider<com.alvavia.fr.app.cmpts.login.api.UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static UpdatePasswordPresenter_Factory create(Provider<com.alvavia.fr.app.cmpts.login.api.UserApi> apiProvider) {
    return new UpdatePasswordPresenter_Factory(apiProvider);
  }

  @Override
  public UpdatePasswordPresenter get() {
    return new UpdatePasswordPresenter(apiProvider.get());
  }

  public static UpdatePasswordPresenter newInstance(com.alvavia.fr.app.cmpts.login.api.UserApi api) {
    return new UpdatePasswordPresenter(api);
  }
}
