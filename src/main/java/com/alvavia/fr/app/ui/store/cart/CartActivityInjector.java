/*
 * Assigns the given CartPresenter to the activity's package-private mPresenter field.
 */
package com.alvavia.fr.app.ui.store.cart;

public final class CartActivityInjector {
  public static void injectPresenter(CartActivity instance, CartPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
