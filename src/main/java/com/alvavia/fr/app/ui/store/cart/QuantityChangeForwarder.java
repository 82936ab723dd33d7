/*
 * Passes each CartAdapter quantity change on to CartPresenter.changeQuantity, as
 * QuantityChangeDelegate does; CartFragment.setPresenter creates one for the presenter it is
 * given.
 */
package com.alvavia.fr.app.ui.store.cart;

import com.shopify.buy.model.CartLineItem;

final class QuantityChangeForwarder implements CartAdapter.QuantityListener {
  private final CartPresenter presenter;

  private QuantityChangeForwarder(CartPresenter presenter) {
    this.presenter = presenter;
  }

  static CartAdapter.QuantityListener create(CartPresenter presenter) {
    return new QuantityChangeForwarder(presenter);
  }

  @Override
  public void onQuantityChanged(CartLineItem item, int newQuantity) {
    presenter.changeQuantity(item, newQuantity);
  }
}
