/*
 * Callbacks CategoryPresenter makes on its view: replace the products after page one, append later
 * pages, report errors and end the progress state.
 */
package com.alvavia.fr.app.ui.store.category;

import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.ui.store.base.BaseView;

import java.util.List;

interface CategoryView extends BaseView {

    void updateProducts(List<Product> arrayList);

    void loadProductsError(BuyClientError buyClientError);

    void hideProgress();

    void addProducts(List<Product> products);

}
