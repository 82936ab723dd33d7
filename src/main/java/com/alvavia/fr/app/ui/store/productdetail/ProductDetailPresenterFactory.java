/*
 * Supplies ProductDetailPresenter objects for dagger: get pulls a ShopifyManager from the stored
 * provider on every call and builds a new presenter, while newInstance takes the manager as an
 * argument.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.Factory;

public final class ProductDetailPresenterFactory implements Factory<ProductDetailPresenter> {
  private javax.inject.Provider<ShopifyManager> shopUtilProvider;

  public ProductDetailPresenterFactory(javax.inject.Provider<ShopifyManager> shopUtilProvider) {
    this.shopUtilProvider = shopUtilProvider;
  }

  @Override
public  ProductDetailPresenter get() {
    return provideInstance();}
public  ProductDetailPresenter provideInstance() {
    return new ProductDetailPresenter(shopUtilProvider.get());
  }

  public static ProductDetailPresenter newInstance(ShopifyManager shopUtil) {
    return new ProductDetailPresenter(shopUtil);
  }
}
