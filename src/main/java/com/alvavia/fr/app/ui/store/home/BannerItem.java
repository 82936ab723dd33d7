/*
 * Wraps a collection as a MultiType list item for the banner row and exposes its collection id for
 * loading.
 */
package com.alvavia.fr.app.ui.store.home;

import com.shopify.buy.model.Collection;

import me.drakeet.multitype.Item;

final class BannerItem implements Item {

    final Collection mCollection;

    BannerItem(Collection collection) {
        this.mCollection = collection;
    }

    long getCollectionId() {
        return mCollection.getCollectionId();
    }
}
