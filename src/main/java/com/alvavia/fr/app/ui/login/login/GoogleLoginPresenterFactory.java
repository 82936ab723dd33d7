/*
 * Dagger factory for GoogleLoginPresenter; get and createGoogleLoginPresenter each return a new
 * presenter, so presenters never share a platform.
 */
package com.alvavia.fr.app.ui.login.login;

import dagger.internal.Factory;

public final class GoogleLoginPresenterFactory implements Factory<GoogleLoginPresenter> {
  private static final GoogleLoginPresenterFactory instance = new GoogleLoginPresenterFactory();

  @Override
  public GoogleLoginPresenter get() {
    return createGoogleLoginPresenter();
  }

  public GoogleLoginPresenter createGoogleLoginPresenter() {
    return new GoogleLoginPresenter();
  }

  public static GoogleLoginPresenter newGoogleLoginPresenter() {
    return new GoogleLoginPresenter();
  }
}
