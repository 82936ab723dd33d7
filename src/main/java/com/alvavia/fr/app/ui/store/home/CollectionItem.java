/*
 * Copies a fetched collection's title, description, handle, publish state, id, dates and image
 * field by field into a subclass, so the same data can sit in the MultiType list as an Item.
 * Object fields are assigned by reference.
 */
package com.alvavia.fr.app.ui.store.home;

import com.shopify.buy.model.Collection;

import me.drakeet.multitype.Item;

final class CollectionItem extends Collection implements Item {
    CollectionItem(Collection collection) {
        this.title = collection.getTitle();
        this.htmlDescription = collection.getHtmlDescription();
        this.handle = collection.getHandle();
        this.published = collection.isPublished();
        this.collectionId = collection.getCollectionId();
        this.createdAtDate = collection.getCreatedAtDate();
        this.updatedAtDate = collection.getUpdatedAtDate();
        this.publishedAtDate = collection.getPublishedAtDate();
        this.image = collection.getImage();
    }
}
