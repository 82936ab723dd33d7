// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.model.Collection (the SDK is not served by any registry).
package com.shopify.buy.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Collection {

    @SerializedName("title")
    protected String title;

    @SerializedName("body_html")
    protected String htmlDescription;

    @SerializedName("handle")
    protected String handle;

    @SerializedName("published")
    protected boolean published;

    @SerializedName("collection_id")
    protected Long collectionId;

    @SerializedName("created_at")
    protected Date createdAtDate;

    @SerializedName("updated_at")
    protected Date updatedAtDate;

    @SerializedName("published_at")
    protected Date publishedAtDate;

    @SerializedName("image")
    protected Image image;

    public String getTitle() {
        return title;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public String getHandle() {
        return handle;
    }

    public boolean isPublished() {
        return published;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public Date getCreatedAtDate() {
        return createdAtDate;
    }

    public Date getUpdatedAtDate() {
        return updatedAtDate;
    }

    public Date getPublishedAtDate() {
        return publishedAtDate;
    }

    public Image getImage() {
        return image;
    }
}
