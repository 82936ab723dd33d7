/*
 * Builds HomePresenter objects for dagger: get draws a ShopifyManager from the stored provider on
 * each call and passes it to a new presenter, while newInstance takes the manager directly.
 */
package com.alvavia.fr.app.ui.store.home;

import javax.inject.Provider;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

public final class HomePresenterFactory implements dagger.internal.Factory<HomePresenter> {
  private Provider<ShopifyManager> shopUtilProvider;

  public HomePresenterFactory(Provider<ShopifyManager> shopUtilProvider) {
    this.shopUtilProvider = shopUtilProvider;
  }

  @Override
public  HomePresenter get() {
    return provideInstance();}
public  HomePresenter provideInstance() {
    return new HomePresenter(shopUtilProvider.get());
  }

  public static HomePresenter newInstance(ShopifyManager shopUtil) {
    return new HomePresenter(shopUtil);
  }
}
