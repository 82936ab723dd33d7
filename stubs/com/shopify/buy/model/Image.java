// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.Image (the SDK is not served by any registry).
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Image {

    @SerializedName("src")
    private String src;

    @SerializedName("variant_ids")
    private List<Long> variantIds;

    public String getSrc() {
        return src;
    }

    public List<Long> getVariantIds() {
        return variantIds != null ? variantIds : new ArrayList<Long>();
    }
}
