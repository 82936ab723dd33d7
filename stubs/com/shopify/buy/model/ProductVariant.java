// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.ProductVariant (the SDK is not served by any registry).
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

public class ProductVariant {

    @SerializedName("id")
    private Long id;

    @SerializedName("title")
    private String title;

    /** Decimal string, e.g. "19.99". */
    @SerializedName("price")
    private String price;

    @SerializedName("requires_shipping")
    private boolean requiresShipping;

    @SerializedName("product_id")
    private Long productId;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("image_url")
    private String imageUrl;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isRequiresShipping() {
        return requiresShipping;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    void link(Product product, String imageUrl) {
        this.productId = product.getProductId();
        this.productTitle = product.getTitle();
        this.imageUrl = imageUrl;
    }
}
