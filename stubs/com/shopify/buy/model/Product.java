// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.Product (the SDK is not served by any registry).
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product {

    @SerializedName("product_id")
    private Long productId;

    @SerializedName("title")
    private String title;

    @SerializedName("body_html")
    private String bodyHtml;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("variants")
    private List<ProductVariant> variants;

    @SerializedName("images")
    private List<Image> images;

    public Long getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public String getVendor() {
        return vendor;
    }

    public List<ProductVariant> getVariants() {
        return variants != null ? variants : new ArrayList<ProductVariant>();
    }

    public List<Image> getImages() {
        return images != null ? images : new ArrayList<Image>();
    }

    /** The first image's URL, or null when the product has no image. */
    public String getFirstImageUrl() {
        return getImages().isEmpty() ? null : getImages().get(0).getSrc();
    }

    public String toJsonString() {
        return Json.GSON.toJson(this);
    }

    public static Product fromJson(String json) {
        Product product = Json.GSON.fromJson(json, Product.class);
        if (product != null) {
            product.linkVariants();
        }
        return product;
    }

    /** Gives each variant its product's title and the image that lists it (else the first image). */
    void linkVariants() {
        for (ProductVariant variant : getVariants()) {
            String url = getFirstImageUrl();
            for (Image image : getImages()) {
                if (variant.getId() != null && image.getVariantIds().contains(variant.getId())) {
                    url = image.getSrc();
                    break;
                }
            }
            variant.link(this, url);
        }
    }
}
