/*
 * Loads product pages for CategoryView and tracks the paging state. page is the last page
 * requested, and hasMore stops further requests once a short or empty page arrives. loadingCount
 * keeps loadNextPage from overlapping itself. loadFirstPage snapshots the paging state so that a
 * failed refresh can put it back.
 */
package com.alvavia.fr.app.ui.store.category;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import com.shopify.buy.dataprovider.BuyClientError;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.LoadingStateProvider;
import com.alvavia.fr.app.ui.store.base.StoreBasePresenter;

import java.util.concurrent.atomic.AtomicInteger;

public final class CategoryPresenter extends StoreBasePresenter<CategoryView> implements LoadingStateProvider {

    ShopifyManager dataManager;

    int page = 1;
    boolean hasMore = true;

    int savedPage;
    boolean savedHasMore;

    final AtomicInteger loadingCount;

    CategoryPresenter(ShopifyManager dataManager) {
        this.dataManager = dataManager;
        this.loadingCount = new AtomicInteger(0);
    }

    /**
     * Page one is always fetched. On success, paging resets, and a first page with fewer than 15
     * products, say 10, leaves page at 1 and sets hasMore false, so loadNextPage stops.
     */
    void loadFirstPage() {
        addSubscription(dataManager.fetchProductsPage(1)
                .doOnSubscribe(() -> savePageState())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                            resetPaging();
                            if (products.size() < 15) rollbackPage();
                            view.hideProgress();
                            view.updateProducts(products);
                        }, error -> {
                            restorePageState();
                            Timber.e(error);
                            view.hideProgress();
                            view.loadProductsError((BuyClientError) error);
                        },
                        () -> { }));
    }

    /**
     * Returns early when nothing is left or a page is in flight. nextPage runs while the request
     * is built, so page already holds the new number. From page 3, page 4 is requested, and an
     * empty answer or an error brings page back to 3.
     */
    void loadNextPage() {
        if (!hasMore) return;
        if (isLoading()) return;
        Timber.i("load more : %d", page);

        addSubscription(dataManager.fetchProductsPage(nextPage())
                .doOnSubscribe(() -> incrementLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                            if (products.size() < 1) rollbackPage();
                            view.addProducts(products);
                            // The count rises only at subscription, after the isLoading check, and
                            // falls once on either path, after the view has been told.
                            decrementLoading();
                        }, error -> {
                            page--;
                            view.loadProductsError((BuyClientError) error);
                            decrementLoading();
                        }));
    }

    void incrementLoading() {
        loadingCount.getAndIncrement();
    }

    void decrementLoading() {
        loadingCount.decrementAndGet();
    }

    @Override public boolean isLoading() {
        return loadingCount.get() > 0;
    }

    int nextPage() {
        return ++page;
    }

    /**
     * Stops further loading; page drops by one but never below 1.
     */
    void rollbackPage() {
        if (page > 1) {
            page--;
        }
        hasMore = false;
    }

    void resetPaging() {
        page = 1;
        hasMore = true;
    }

    void savePageState() {
        this.savedPage = this.page;
        this.savedHasMore = this.hasMore;
    }

    void restorePageState() {
        this.page = this.savedPage;
        this.hasMore = this.savedHasMore;
    }
}
