/*
 * Builds a new HomeDataSource on every get(), pulling the ShopifyManager from the provider each
 * time. The static method builds one directly from a manager.
 */
package com.alvavia.fr.app.ui.store.home;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPresenterFactory implements Factory<HomeDataSource> {
  private Provider<ShopifyManager> mProvider;

  public ProductPresenterFactory(Provider<ShopifyManager> provider) {
    this.mProvider = provider;
  }

  @Override
  public HomeDataSource get() {
    return createPresenter();
  }

  public HomeDataSource createPresenter() {
    return provideProductPresenter(mProvider.get());
  }

  public static HomeDataSource provideProductPresenter(ShopifyManager dataManager) {
    return new HomeDataSource(dataManager);
  }
}
