/*
 * Dagger factory for LiveStreamPrefs that creates a new instance from the provided Context on
 * every get(); create only stores the provider.
 */
package com.alvavia.fr.app.cmpts.live;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamPrefsFactory implements Factory<LiveStreamPrefs> {
  private final Provider<Context> contextProvider;

  public LiveStreamPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveStreamPrefs get() {
    return new LiveStreamPrefs(contextProvider.get());
  }

  public static LiveStreamPrefsFactory create(Provider<Context> contextProvider) {
    return new LiveStreamPrefsFactory(contextProvider);
  }
}
