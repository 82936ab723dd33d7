/*
 * Dagger factory that builds a new FacebookLoginPresenter on each get, and each presenter
 * registers its own Facebook callback in its constructor.
 */
package com.alvavia.fr.app.ui.login.login;

import dagger.internal.Factory;

public final class FacebookLoginPresenterFactory implements Factory<FacebookLoginPresenter> {
  private static final FacebookLoginPresenterFactory instance = new FacebookLoginPresenterFactory();

  @Override
  public FacebookLoginPresenter get() {
    return createFacebookLoginPresenter();
  }

  public FacebookLoginPresenter createFacebookLoginPresenter() {
    return new FacebookLoginPresenter();
  }

  /**
   * Static path that builds a presenter without a factory instance.
   */
  public static FacebookLoginPresenter newFacebookLoginPresenter() {
    return new FacebookLoginPresenter();
  }
}
