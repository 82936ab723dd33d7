/*
 * Builds CategoryPresenter instances: get pulls a ShopifyManager from the provider on each call
 * and returns a new presenter, while newInstance takes the manager directly.
 */
package com.alvavia.fr.app.ui.store.category;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
  private Provider<ShopifyManager> dataManagerProvider;

  public CategoryPresenterFactory(Provider<ShopifyManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public CategoryPresenter get() {
    return new CategoryPresenter(dataManagerProvider.get());
  }

  public static CategoryPresenter newInstance(ShopifyManager dataManager) {
    return new CategoryPresenter(dataManager);
  }
}
