// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.Shop (the SDK is not served by any registry).
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class Shop {

    /** ISO 4217 code, e.g. "USD". */
    @SerializedName("currency")
    private String currency;

    public String getCurrency() {
        return currency;
    }
}
