package com.alvavia.fr.app.ui.store.category;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.b_2;

import javax.a.a_2;

/**
 * Each get asks the provider for a manager and builds a new presenter.
 */
public final class CategoryPresenterFactory implements b_2<CategoryPresenter> {
  private a_2<ShopifyManager> dataManagerProvider;

  @Override
  public CategoryPresenter b() {
    return get();
  }

  public CategoryPresenter get() {
    return new CategoryPresenter(dataManagerProvider.b());
  }

  public static CategoryPresenter newInstance(ShopifyManager dataManager) {
    return new CategoryPresenter(dataManager);
  }
}
