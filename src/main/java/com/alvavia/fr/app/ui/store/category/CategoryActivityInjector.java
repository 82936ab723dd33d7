/*
 * Field setters that place the grid and list ProductAdapters and the CategoryPresenter into a
 * CategoryActivity, casting each Object argument; an argument of another type fails with
 * ClassCastException.
 */
package com.alvavia.fr.app.ui.store.category;

public final class CategoryActivityInjector {
  public static void injectGridAdapter(CategoryActivity instance, Object gridAdapter) {
    instance.mGridAdapter = ((com.alvavia.fr.app.ui.store.category.ProductAdapter) gridAdapter);
  }

  public static void injectListAdapter(CategoryActivity instance, Object listAdapter) {
    instance.mListAdapter = ((com.alvavia.fr.app.ui.store.category.ProductAdapter) listAdapter);
  }

  public static void injectPresenter(CategoryActivity instance, Object presenterHolder) {
    instance.mPresenter = ((com.alvavia.fr.app.ui.store.category.CategoryPresenter) presenterHolder);
  }
}
