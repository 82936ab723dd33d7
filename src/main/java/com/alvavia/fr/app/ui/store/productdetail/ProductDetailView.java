/*
 * Callbacks through which the presenter delivers a loaded product, or a load error, to the screen.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.ui.store.base.BaseView;

interface ProductDetailView extends BaseView {
    void onProductLoadSuccess(Product product);

    void onProductLoadError(BuyClientError error);
}
