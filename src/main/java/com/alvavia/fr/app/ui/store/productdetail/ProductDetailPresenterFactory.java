package com.alvavia.fr.app.ui.store.productdetail;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.b_2;

/**
 * Every call builds a new presenter; newInstance wraps a given ShopifyManager without going
 * through the provider.
 */
public final class ProductDetailPresenterFactory implements b_2<ProductDetailPresenter> {
  private javax.a.a_2<ShopifyManager> shopUtilProvider;

  @Override
public  Object b() {
    return provideInstance();}
public  ProductDetailPresenter provideInstance() {
    return new ProductDetailPresenter(shopUtilProvider.b());
  }

  public static ProductDetailPresenter newInstance(ShopifyManager shopUtil) {
    return new ProductDetailPresenter(shopUtil);
  }
}
