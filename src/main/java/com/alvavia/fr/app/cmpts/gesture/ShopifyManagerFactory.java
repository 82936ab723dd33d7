/*
 * Dagger factory that builds a ShopifyManager from three injected providers. Nothing is cached:
 * each get() reads all three providers and constructs a new manager, which at once builds a Buy
 * client and starts a shop request, so any single-instance scoping must come from the surrounding
 * component.
 */
package com.alvavia.fr.app.cmpts.gesture;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopifyManagerFactory implements Factory<ShopifyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<String> packageNameProvider;

  private final Provider<DevicePreference> settingsProvider;

  public ShopifyManagerFactory(
      Provider<Context> contextProvider,
      Provider<String> packageNameProvider,
      Provider<DevicePreference> settingsProvider) {
    this.contextProvider = contextProvider;
    this.packageNameProvider = packageNameProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShopifyManager get() {
    // The package name is passed as clientName.
    return new ShopifyManager(contextProvider.get(), packageNameProvider.get(), settingsProvider.get());
  }

  /**
   * Static creator used in place of the constructor; it only stores the providers and calls none
   * of them.
   */
  public static ShopifyManagerFactory create(
      Provider<Context> contextProvider,
      Provider<String> packageNameProvider,
      Provider<DevicePreference> settingsProvider) {
    return new ShopifyManagerFactory(contextProvider, packageNameProvider, settingsProvider);
  }
}
