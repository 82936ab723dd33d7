/*
 * Dagger factory that makes a new UserHolder on each get, bound to the Activity its provider
 * returns at that moment; newUserHolder does the same from an activity passed in.
 */
package com.alvavia.fr.app.ui.login.login;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserHolderFactory implements Factory<UserHolder> {
  private Provider<Activity> activityProvider;

  public UserHolderFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public UserHolder get() {
    return createUserHolder();
  }

  public UserHolder createUserHolder() {
    return new UserHolder(activityProvider.get());
  }

  public static UserHolder newUserHolder(Activity activity) {
    return new UserHolder(activity);
  }
}
