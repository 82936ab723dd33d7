package com.alvavia.fr.app.ui.store.category;

/**
 * Fields are assigned directly, so they must stay non-private; a holder of the wrong type throws
 * ClassCastException.
 */
public final class CategoryActivityInjector {
  public static void injectAdapter(CategoryActivity instance, Object adapterHolder) {
    instance.mAdapter = ((com.alvavia.fr.app.ui.store.category.ProductAdapter) adapterHolder);
  }

  public static void injectAdapter2(CategoryActivity instance, Object adapter2Holder) {
    instance.mAdapter2 = ((com.alvavia.fr.app.ui.store.category.ProductAdapter) adapter2Holder);
  }

  public static void injectPresenter(CategoryActivity instance, Object presenterHolder) {
    instance.mPresenter = ((com.alvavia.fr.app.ui.store.category.CategoryPresenter) presenterHolder);
  }
}
