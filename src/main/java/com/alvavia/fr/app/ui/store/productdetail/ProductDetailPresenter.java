/*
 * Loads a product for ProductDetailView, either by handle through ShopifyManager with an
 * asynchronous answer, or by parsing JSON and answering at once.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.base.StoreBasePresenter;

public final class ProductDetailPresenter extends StoreBasePresenter<ProductDetailView> {
    ShopifyManager shopUtil;


    ProductDetailPresenter(ShopifyManager shopUtil) {
        this.shopUtil = shopUtil;
    }

    void loadProduct(String handle) {
        com.shopify.buy.dataprovider.Callback<Product> callback = new com.shopify.buy.dataprovider.Callback<Product>() {
            @Override
            public void success(Product product) {
                // A result that arrives while view is null is dropped instead of delivered.
                if (view == null) {
                    return;
                }
                view.onProductLoadSuccess(product);
            }

            @Override
            public void failure(BuyClientError error) {
                if (view == null) {
                    return;
                }
                view.onProductLoadError(error);
            }
        };

        shopUtil.fetchProduct(handle, callback);
    }

    void loadProductFromJson(String json) {
        // Runs synchronously and uses view without a null check, so the view must be attached
        // first; a parse failure in Product.fromJson is not caught here.
        view.onProductLoadSuccess(Product.fromJson(json));
    }
}
