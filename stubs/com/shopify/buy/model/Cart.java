// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.Cart (the SDK is not served by any registry).
// The line items in the order they were first added; a variant appears once.
package com.shopify.buy.model;

import java.util.ArrayList;
import java.util.List;

public class Cart {

    private final List<CartLineItem> lineItems = new ArrayList<>();

    /** Adds one of the variant. */
    public void addVariant(ProductVariant variant) {
        CartLineItem item = find(variant);
        if (item == null) {
            lineItems.add(new CartLineItem(variant, 1));
        } else {
            item.setQuantity(item.getQuantity() + 1);
        }
    }

    /** Sets how many of the variant are in the cart; zero or less removes it. */
    public void setVariantQuantity(ProductVariant variant, int quantity) {
        CartLineItem item = find(variant);
        if (quantity <= 0) {
            if (item != null) {
                lineItems.remove(item);
            }
        } else if (item == null) {
            lineItems.add(new CartLineItem(variant, quantity));
        } else {
            item.setQuantity(quantity);
        }
    }

    /** A copy of the line items. */
    public List<CartLineItem> getLineItems() {
        return new ArrayList<>(lineItems);
    }

    public void clear() {
        lineItems.clear();
    }

    private CartLineItem find(ProductVariant variant) {
        for (CartLineItem item : lineItems) {
            if (item.getVariant() == variant
                    || (variant.getId() != null && variant.getId().equals(item.getVariant().getId()))) {
                return item;
            }
        }
        return null;
    }
}
