/*
 * Caches paged product lists per collection for the home store screen and fetches more pages
 * through ShopifyManager. loadProducts either serves a cached list or starts requestPage.
 * requestPage takes the next page number from pageNumbers, counts the request in loadingCounts
 * while it is in flight, and appends the results to productLists; on an empty later page or an
 * error it rolls the page number back. All maps are keyed by the collection id narrowed to int,
 * and detachView empties every one of them.
 */
package com.alvavia.fr.app.ui.store.home;

import timber.log.Timber;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.shopify.buy.model.Product;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.base.StoreBasePresenter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class HomeDataSource extends StoreBasePresenter<HomeView> {
    final ShopifyManager shopUtil;

    /**
     * Products gathered so far for each collection; an entry means at least one page arrived, so
     * loadProducts can answer without a request.
     */
    SparseArray<List<Product>> productLists = new SparseArray<>();
    /**
     * Cursor stored per collection by setCursor; getCursor yields 0 for a collection never set, as
     * SparseIntArray does for missing keys.
     */
    SparseIntArray cursors = new SparseIntArray();

    /**
     * Record the loading state of collection
     */
    SparseArray<AtomicInteger> loadingCounts;
    /**
     * Next page to request for each collection; a missing entry reads as 0 and is treated as page
     * 1.
     */
    SparseIntArray pageNumbers;

    HomeDataSource(ShopifyManager shopUtil) {
        this.shopUtil = shopUtil;

        loadingCounts = new SparseArray<>(16);
        pageNumbers = new SparseIntArray(16);
    }

    void loadProducts(long collectionId, ProductsCallback<List<Product>> callback) {
        List<Product> list = productLists.get((int) collectionId);
        if (list == null) {
            // Clearing first means the callback holds no earlier items when page 1 arrives through
            // setItems.
            callback.clear();
            requestPage(collectionId, callback);
        }
        else {
            callback.setItems(list);
        }
    }

    /**
     * Load more products
     */
    void requestPage(final long collectionId, final ProductsCallback<List<Product>> callback) {
        // The page is claimed before subscribing, so a second call while this one is in flight
        // asks for the following page instead of the same one.
        final int page = nextPage((int) collectionId);

        // The counter rises on subscribe and falls in doOnNext, which also stores the page before
        // the subscriber below runs, so the cache already holds it when the callback sees it.
        addSubscription(shopUtil.fetchProductsByCollection(collectionId, page)
                .doOnSubscribe(() -> incrementLoading((int) collectionId))
                .doOnNext(list -> {
                    decrementLoading((int) collectionId);
                    List<Product> productList = productLists.get((int) collectionId);
                    if (productList == null) {
                        productLists.put((int) collectionId, list);
                    }
                    else {
                        productList.addAll(list);
                        productLists.put((int) collectionId, productList);
                    }
                }).subscribe(list -> {
                    // Page 1 replaces the callback's items and later pages are appended. An empty
                    // later page undoes the increment so the next call retries the same number:
                    // after asking for page 3, pageNumbers holds 4 and goes back to 3.
                    if (page == 1) {
                        callback.setItems(list);
                    }
                    else {
                        if (list.size() == 0) {
                            rollbackPage((int) collectionId);
                        }
                        else {
                            callback.appendItems(list);
                        }
                    }
                }, throwable -> {
                    // doOnNext never ran on this path, so the counter is released here, and the
                    // page is rolled back so it can be requested again.
                    decrementLoading((int) collectionId);
                    rollbackPage((int) collectionId);
                }));
    }

    void incrementLoading(int collectionId) {
        AtomicInteger loadingCounter = getLoadingCounter(collectionId);
        loadingCounter.getAndIncrement();
    }

    void decrementLoading(int collectionId) {
        AtomicInteger loadingCounter = getLoadingCounter(collectionId);
        loadingCounter.decrementAndGet();
    }

    boolean isLoading(long collectionId) {
        AtomicInteger loadingCounter = getLoadingCounter((int) collectionId);
        // Reading also creates a zero counter for an unseen collection; a value above zero means a
        // request has subscribed and has not yet emitted or failed.
        return loadingCounter.get() > 0;
    }

    AtomicInteger getLoadingCounter(int collectionId) {
        AtomicInteger loadingCounter = loadingCounts.get(collectionId);
        if (loadingCounter == null) {
            loadingCounter = new AtomicInteger(0);
            loadingCounts.put(collectionId, loadingCounter);
        }
        return loadingCounter;
    }

    /**
     * Returns the page to fetch and stores the one after it: the first call for a collection
     * returns 1 and stores 2, the next returns 2 and stores 3.
     */
    int nextPage(int collectionId) {
        int page = pageNumbers.get(collectionId);
        // default is page 1
        if (page == 0) {
            page = 1;
        }
        pageNumbers.put(collectionId, page + 1);
        Timber.i("return %d's page:%d", collectionId, page);

        return page;
    }

    /**
     * Steps the stored page back by one so the last claimed page is requested again, e.g. a stored
     * 3 becomes 2.
     */
    void rollbackPage(int collectionId) {
        int page = pageNumbers.get(collectionId);
        if (page == 0) /*user has never load*/
            return;

        page--;
        Timber.i("get null product from %d, page:%d", collectionId, page);
        pageNumbers.put(collectionId, page);
    }

    void setCursor(long collectionId, int cursor) {
        cursors.put((int) collectionId, cursor);
    }

    int getCursor(long collectionId) {
        return cursors.get((int) collectionId);
    }

    @Override
    public void detachView() {
        // Caches are emptied before the base class detaches, so a later load starts again at page
        // 1 with empty lists.
        clearCache();
        super.detachView();
    }

    void clearCache() {
        loadingCounts.clear();
        pageNumbers.clear();
        productLists.clear();
        cursors.clear();
    }
}
