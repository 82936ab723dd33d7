// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.CartLineItem (the SDK is not served by any registry).
// One variant in the cart and how many of it.
package com.shopify.buy.model;

public class CartLineItem {

    private final ProductVariant variant;
    private long quantity;

    CartLineItem(ProductVariant variant, long quantity) {
        this.variant = variant;
        this.quantity = quantity;
    }

    public ProductVariant getVariant() {
        return variant;
    }

    public long getQuantity() {
        return quantity;
    }

    void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    /** The price of one unit, as the variant gives it. */
    public String getPrice() {
        return variant.getPrice();
    }
}
