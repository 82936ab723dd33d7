/*
 * Adapts a raw RxJava Action1 to a BannerView. Each emitted value is cast unchecked to a product
 * list and passed to setBanners, and instances come only from create.
 */
package com.alvavia.fr.app.ui.store.home;

import com.shopify.buy.model.Product;

import java.util.List;

import rx.functions.Action1;

final class ProductListAction implements Action1 {

    private final BannerView mView;

    private ProductListAction(BannerView bannerView) {
        this.mView = bannerView;
    }

    static Action1 create(BannerView bannerView) {
        return new ProductListAction(bannerView);
    }

    @Override public void call(Object arg) {
        mView.setBanners((List<Product>) arg);
    }
}
