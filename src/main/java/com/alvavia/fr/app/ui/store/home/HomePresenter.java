/*
 * Loads the home screen's collections page by page and reports to the attached HomeView. mPage
 * holds the next page to request: loadCollections restarts at page 1, loadMoreCollections takes
 * the next one, and previousPage undoes the step when a page comes back empty or fails.
 * mLoadingCount counts fetches between subscription and result, and isLoading exposes that count
 * to the scroll listener.
 */
package com.alvavia.fr.app.ui.store.home;

import com.shopify.buy.model.Collection;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.LoadingStateProvider;
import com.alvavia.fr.app.ui.store.base.StoreBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class HomePresenter extends StoreBasePresenter<HomeView> implements LoadingStateProvider {

    ShopifyManager mDataManager;
    int mPage = 1;

    final AtomicInteger mLoadingCount;

    HomePresenter(ShopifyManager dataManager) {
        this.mDataManager = dataManager;
        this.mLoadingCount = new AtomicInteger(0);
    }

    void loadCollections() {
        addSubscription(mDataManager.fetchCollections(resetPage())
                .doOnSubscribe(this::incrementLoading)
                .subscribe(collections -> {
                    decrementLoading();
                    // An empty first page is reported as an error, so the view shows its reload
                    // dialog; previousPage moves mPage from 2 back to 1.
                    if (collections.size() == 0) {
                        previousPage();
                        view.updateError(new NullPointerException("get null collection"));
                    } else {
                        List<CollectionItem> collectionItems = toItems(collections);
                        view.updateCollection(collectionItems);
                    }
                }, throwable -> {
                    decrementLoading();
                    view.updateError(throwable);
                }));
    }

    List<CollectionItem> toItems(List<Collection> collections) {
        List<CollectionItem> collectionItems = new ArrayList<>(collections.size());
        for (Collection collection : collections) {
            collectionItems.add(new CollectionItem(collection));
        }
        return collectionItems;
    }

    void loadMoreCollections() {
        addSubscription(mDataManager.fetchCollections(nextPage())
                .doOnSubscribe(this::incrementLoading)
                .subscribe(collections -> {
                    decrementLoading();
                    // Trace: after a first load mPage is 2, and loadMore requests page 2 and
                    // leaves 3. If page 2 is empty, mPage returns to 2, so the next scroll asks
                    // for it again.
                    if (collections.size() > 0) {
                        List<CollectionItem> collectionItems = toItems(collections);
                        view.loadMore(collectionItems);
                    } else {
                        previousPage();
                    }
                }, throwable -> {
                    decrementLoading();
                    previousPage();
                    view.updateError(throwable);
                }));
    }

    void incrementLoading() {
        mLoadingCount.getAndIncrement();
    }

    void decrementLoading() {
        mLoadingCount.decrementAndGet();
    }

    int nextPage() {
        return mPage++;
    }

    void previousPage() {
        mPage--;
    }

    int resetPage() {
        mPage = 1;
        // Returns 1 and leaves mPage at 2, matching nextPage's return-then-increment.
        return mPage++;
    }

    @Override public boolean isLoading() {
        return mLoadingCount.get() > 0;
    }

    @Override public void detachView() {
        super.detachView();
        // Zeroes the pending count on detach, so isLoading reads false afterwards whatever fetches
        // were in flight.
        mLoadingCount.set(0);
    }
}
