/*
 * Fetches a collection's products and delivers them to the BannerView passed in, not to the
 * attached view. RxJava's retry(2) resubscribes up to twice, so the error callback runs only after
 * a third failure and reports the collection id.
 */
package com.alvavia.fr.app.ui.store.home;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.base.BaseView;
import com.alvavia.fr.app.ui.store.base.StoreBasePresenter;

import rx.Observable;
import rx.functions.Action1;

public final class BannerPresenter extends StoreBasePresenter<BaseView> {

    final ShopifyManager mDataManager;

    BannerPresenter(ShopifyManager dataManager) {
        this.mDataManager = dataManager;
    }

    void loadBanners(long collectionId, BannerView bannerView){
        Observable observable = mDataManager.fetchProductsByCollection(collectionId, 1).retry(2L);
        // The cast gives the error lambda a Throwable parameter, since the raw observable would
        // otherwise type it as Object.
        addSubscription(observable.subscribe(ProductListAction.create(bannerView), (Action1<Throwable>) throwable -> {
            bannerView.showError(collectionId, throwable);
        }));
    }

}
