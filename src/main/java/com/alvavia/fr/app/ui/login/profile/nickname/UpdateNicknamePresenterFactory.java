/*
 * Creates UpdateNicknamePresenter instances for injection. create wraps a UserApi provider in a
 * new factory, get and the instance newInstance build a presenter from that provider, and the
 * static newInstance builds one from a UserApi passed in directly.
 */
package com.alvavia.fr.app.ui.login.profile.nickname;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateNicknamePresenterFactory implements Factory<UpdateNicknamePresenter> {
  private Provider<UserApi> userServiceProvider;

  public UpdateNicknamePresenterFactory(Provider<UserApi> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static UpdateNicknamePresenterFactory create(Provider<UserApi> userServiceProvider) {
    return new UpdateNicknamePresenterFactory(userServiceProvider);
  }

  @Override
  public UpdateNicknamePresenter get() {  
    return newInstance();
  }

  public UpdateNicknamePresenter newInstance() {  
    // The provider is read on every call, so each get returns a new presenter.
    return new UpdateNicknamePresenter(userServiceProvider.get());
  }

  public static UpdateNicknamePresenter newInstance(UserApi service) {
    return new UpdateNicknamePresenter(service);
  }
}
