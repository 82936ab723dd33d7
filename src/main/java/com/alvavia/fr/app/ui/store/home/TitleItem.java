/*
 * Header row item that shows the title of the collection it wraps.
 */
package com.alvavia.fr.app.ui.store.home;

import me.drakeet.multitype.Item;

final class TitleItem implements Item {
    final CollectionItem mCollection;

    String getTitle() {
        return mCollection.getTitle();
    }

    TitleItem(CollectionItem collection) {
        this.mCollection = collection;
    }
}
