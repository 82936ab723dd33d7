// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.dataprovider.Callback (the SDK is not served by any registry).
package com.shopify.buy.dataprovider;

public interface Callback<T> {

    void success(T body);

    void failure(BuyClientError error);
}
