package com.alvavia.fr.app.ui.store.home;

import javax.a.a_2;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

/**
 * Builds HomePresenter instances; newInstance skips the provider and wraps a ShopifyManager passed
 * in directly.
 */
public final class HomePresenterFactory implements dagger.internal.b_2<HomePresenter> {
  private a_2<ShopifyManager> shopUtilProvider;

  @Override
public  Object b() {
    return provideInstance();}
public  HomePresenter provideInstance() {
    return new HomePresenter(shopUtilProvider.b());
  }

  public static HomePresenter newInstance(ShopifyManager shopUtil) {
    return new HomePresenter(shopUtil);
  }
}
