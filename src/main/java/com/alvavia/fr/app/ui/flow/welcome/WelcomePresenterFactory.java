/*
 * Supplies WelcomePresenter instances. create always returns the one shared factory object, while
 * get builds a new presenter on every call, so any caching is left to the caller, such as the
 * DoubleCheck in DaggerWelcomeComponent.
 */
package com.alvavia.fr.app.ui.flow.welcome;

import dagger.internal.Factory;

public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private static final WelcomePresenterFactory INSTANCE = new WelcomePresenterFactory();

  @Override
  public WelcomePresenter get() {
    return new WelcomePresenter();
  }

  public static WelcomePresenterFactory create() {
    return INSTANCE;
  }
}
