package com.alvavia.fr.app.cmpts.gesture;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ShopifyManager, which creates its own client and cart and starts a shop
 * load; this factory caches nothing.
 */
public final class ShopifyManagerFactory implements Factory<ShopifyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<String> domainProvider;

  private final Provider<DevicePreference> settingsProvider;

  public ShopifyManagerFactory(
      Provider<Context> contextProvider,
      Provider<String> domainProvider,
      Provider<DevicePreference> settingsProvider) {
    this.contextProvider = contextProvider;
    this.domainProvider = domainProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShopifyManager get() {
    // The string from domainProvider is passed as clientName.
    return new ShopifyManager(contextProvider.get(), domainProvider.get(), settingsProvider.get());
  }

  public static ShopifyManagerFactory create(
      Provider<Context> contextProvider,
      Provider<String> domainProvider,
      Provider<DevicePreference> settingsProvider) {
    return new ShopifyManagerFactory(contextProvider, domainProvider, settingsProvider);
  }
}
