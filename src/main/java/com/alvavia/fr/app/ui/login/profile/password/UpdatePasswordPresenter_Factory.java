package com.alvavia.fr.app.ui.login.profile.password;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePasswordPresenter_Factory implements Factory<UpdatePasswordPresenter> {
  private Provider<com.alvavia.fr.app.cmpts.login.api.UserApi> apiProvider;

  @Override
  public UpdatePasswordPresenter get() {
    return new UpdatePasswordPresenter(apiProvider.get());
  }

  public static UpdatePasswordPresenter newInstance(com.alvavia.fr.app.cmpts.login.api.UserApi api) {
    return new UpdatePasswordPresenter(api);
  }
}
