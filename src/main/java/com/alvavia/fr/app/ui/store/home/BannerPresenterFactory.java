/*
 * Builds a new BannerPresenter on every get(), pulling the ShopifyManager from the provider each
 * time. The static method builds one directly from a manager, without a provider.
 */
package com.alvavia.fr.app.ui.store.home;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerPresenterFactory implements Factory<BannerPresenter> {
  private Provider<ShopifyManager> mProvider;

  public BannerPresenterFactory(Provider<ShopifyManager> provider) {
    this.mProvider = provider;
  }

  @Override
  public BannerPresenter get() {
    return createPresenter();
  }

  public BannerPresenter createPresenter() {
    return provideBannerPresenter(mProvider.get());
  }

  public static BannerPresenter provideBannerPresenter(ShopifyManager dataManager) {
    return new BannerPresenter(dataManager);
  }
}
