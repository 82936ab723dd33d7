/*
 * Callbacks CartPresenter makes on its attached view for loaded items, total refreshes, the
 * checkout progress dialog, the checkout URL and checkout failure.
 */
package com.alvavia.fr.app.ui.store.cart;

import com.shopify.buy.model.CartLineItem;
import com.alvavia.fr.app.ui.store.base.BaseView;

import java.util.List;

interface CartView extends BaseView {
    void loadSuccess(List<CartLineItem> data, float totalPrice);

    void setTotalPrice(float totalPrice);

    void checkoutFail();

    void webCheckout(String url);

    void showPrepareDialog();

    void hidePrepareDialog();
}
