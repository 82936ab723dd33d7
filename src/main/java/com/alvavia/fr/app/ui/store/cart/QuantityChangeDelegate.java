/*
 * Forwards each quantity change reported by CartAdapter to CartPresenter.changeQuantity;
 * CartFragment creates one in onAttach for the presenter it takes from its activity.
 */
package com.alvavia.fr.app.ui.store.cart;

import com.shopify.buy.model.CartLineItem;

final class QuantityChangeDelegate implements CartAdapter.QuantityListener {
    private final CartPresenter presenter;

    private QuantityChangeDelegate(CartPresenter presenter) {
        this.presenter = presenter;
    }

    static CartAdapter.QuantityListener create(CartPresenter presenter) {
        return new QuantityChangeDelegate(presenter);
    }

    @Override
    public void onQuantityChanged(CartLineItem item, int newQuantity) {
        presenter.changeQuantity(item, newQuantity);
    }
}
