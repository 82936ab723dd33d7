// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.dataprovider.BuyClient (the SDK is not served by any registry).
// Observables run the request when subscribed, on the subscribing thread; callbacks are called on
// the main thread.
package com.shopify.buy.dataprovider;

import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Collection;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.Shop;

import java.util.List;
import java.util.Set;

import rx.Observable;

public interface BuyClient {

    Observable<Shop> getShop();

    /** One page (from 1) of the app's products. */
    Observable<List<Product>> getProducts(int page);

    /** One page of the products in a collection; tags and sortOrder narrow and order it when given. */
    Observable<List<Product>> getProducts(int page, Long collectionId, Set<String> tags, String sortOrder);

    void getProduct(String productId, Callback<Product> callback);

    /** One page (from 1) of the app's collections. */
    Observable<List<Collection>> getCollections(int page);

    Observable<Checkout> createCheckout(Checkout checkout);
}
