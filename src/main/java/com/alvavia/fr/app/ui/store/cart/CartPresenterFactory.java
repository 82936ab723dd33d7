/*
 * Supplies CartPresenter instances for injection: get and createPresenter each build a new
 * presenter from the ShopifyManager the provider returns, and create builds one from a manager
 * passed in directly.
 */
package com.alvavia.fr.app.ui.store.cart;

import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartPresenterFactory implements Factory<CartPresenter> {
    private Provider<ShopifyManager> provider;

    public CartPresenterFactory(Provider<ShopifyManager> provider) {
        this.provider = provider;
    }

    @Override
    public CartPresenter get() {
        return createPresenter();
    }

    public CartPresenter createPresenter() {
        return new CartPresenter(provider.get());
    }

    public static CartPresenter create(ShopifyManager cartManager) {
        return new CartPresenter(cartManager);
    }
}
