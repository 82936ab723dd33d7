// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.Checkout (the SDK is not served by any registry).
// Made from a cart; the store fills in the token and the web checkout URL.
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Checkout {

    static final class LineItem {
        @SerializedName("variant_id")
        Long variantId;

        @SerializedName("quantity")
        long quantity;
    }

    @SerializedName("token")
    private String token;

    @SerializedName("web_url")
    private String webUrl;

    @SerializedName("web_return_to_url")
    private String webReturnToUrl;

    @SerializedName("web_return_to_label")
    private String webReturnToLabel;

    @SerializedName("line_items")
    private List<LineItem> lineItems = new ArrayList<>();

    public Checkout(Cart cart) {
        for (CartLineItem item : cart.getLineItems()) {
            LineItem line = new LineItem();
            line.variantId = item.getVariant().getId();
            line.quantity = item.getQuantity();
            lineItems.add(line);
        }
    }

    public String getToken() {
        return token;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebReturnToUrl(String webReturnToUrl) {
        this.webReturnToUrl = webReturnToUrl;
    }

    public void setWebReturnToLabel(String webReturnToLabel) {
        this.webReturnToLabel = webReturnToLabel;
    }
}
