/*
 * Callback through which a banner fetch delivers its products, or its error together with the
 * collection id.
 */
package com.alvavia.fr.app.ui.store.home;

import com.shopify.buy.model.Product;

import java.util.List;

/**
 *
 * {@link BannerItemBinder.BannerViewHolder}
 *
 */
interface BannerView {

    void setBanners(List<Product> products);

    void showError(long collectionId, Throwable throwable);
}
