/*
 * Factory that creates a RegisterUserHolder bound to the Activity its provider supplies. Each
 * get() yields a new holder, although all holders share the static Session.
 */
package com.alvavia.fr.app.ui.login.register.email;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUserHolderFactory implements Factory<RegisterUserHolder> {
  private Provider<Activity> activityProvider;

  /**
   * Leaves the provider unset; only the static newInstance(Activity) can build a holder without
   * one.
   */
  public RegisterUserHolderFactory() {
  }

  public RegisterUserHolderFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RegisterUserHolder get() {
    return newInstance();
  }

  public RegisterUserHolder newInstance() {
    return new RegisterUserHolder(activityProvider.get());
  }

  public static RegisterUserHolder newInstance(Activity activity) {
    return new RegisterUserHolder(activity);
  }
}
