/*
 * Hands the activity its injected dependencies, one static method per dependency, each writing
 * straight into a package-private field.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.common.ToastHelper;

public final class ProductDetailInjector {
  public static void injectPresenter(ProductDetailActivity instance, ProductDetailPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectImageFragmentAdapter(ProductDetailActivity instance, ImageFragmentAdapter imageFragmentAdapter) {
    instance.mImageFragmentAdapter = imageFragmentAdapter;
  }

  public static void injectShopUtil(ProductDetailActivity instance, ShopifyManager shopUtil) {
    instance.mShopUtil = shopUtil;
  }

  /**
   * The adapter arrives as Object and is cast, so anything other than a ColorAdapter throws
   * ClassCastException here.
   */
  public static void injectColorAdapter(ProductDetailActivity instance, Object object) {
    instance.mColorAdapter = (ColorAdapter) object;
  }

  public static void injectAppToast(ProductDetailActivity instance, ToastHelper appToast) {
    instance.mAppToast = appToast;
  }
}
