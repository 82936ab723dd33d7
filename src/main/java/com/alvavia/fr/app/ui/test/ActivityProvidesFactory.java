/*
 * Supplies an Activity for injection by calling the module's provideActivity on each get; a null
 * result makes checkNotNull throw a NullPointerException with the fixed message.
 */
package com.alvavia.fr.app.ui.test;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvidesFactory implements Factory<Activity> {
  private final TestOauthActivity.OauthActivityModule module;

  public ActivityProvidesFactory(TestOauthActivity.OauthActivityModule pModule) {
    this.module = pModule;
  }

  @Override public Activity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor; each call builds a new factory around the given
   * module.
   */
  public static ActivityProvidesFactory create(TestOauthActivity.OauthActivityModule pModule) {
    return new ActivityProvidesFactory(pModule);
  }
}
