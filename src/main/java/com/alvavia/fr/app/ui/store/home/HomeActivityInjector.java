/*
 * Sets HomeActivity's three package-visible presenter fields from untyped objects; each cast
 * throws ClassCastException if it is handed an object of the wrong type.
 */
package com.alvavia.fr.app.ui.store.home;

public final class HomeActivityInjector {
    public static void injectCollectionPresenter(HomeActivity target, Object presenterObject) {
        target.mCollectionPresenter = (HomePresenter) presenterObject;
    }

    public static void injectProductPresenter(HomeActivity target, Object presenterObject) {
        target.mProductPresenter = (HomeDataSource) presenterObject;
    }

    public static void injectBannerPresenter(HomeActivity target, Object presenterObject) {
        target.mBannerPresenter = (BannerPresenter) presenterObject;
    }

}
