/*
 * Callbacks HomePresenter uses to replace the list, append a later page, or report a failure.
 */
package com.alvavia.fr.app.ui.store.home;

import com.alvavia.fr.app.ui.store.base.BaseView;

import java.util.List;

interface HomeView extends BaseView {

    void updateCollection(List<CollectionItem> collections);

    void updateError(Throwable e);

    void loadMore(List<CollectionItem> collections);

}
