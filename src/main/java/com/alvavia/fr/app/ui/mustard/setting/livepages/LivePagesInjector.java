/*
 * Writes the injected presenter and toast helper straight into LivePagesActivity's package-visible
 * fields; DaggerLivePagesComponent.injectActivity calls both.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import com.alvavia.fr.common.ToastHelper;

public final class LivePagesInjector {
    public static void injectPresenter(LivePagesActivity livePagesActivity, Object presenter) {
        // The presenter arrives typed as Object and is cast, so anything other than a
        // LivePagesPresenter throws ClassCastException.
        livePagesActivity.mPresenter = (LivePagesPresenter) presenter;
    }

    public static void injectAppToast(LivePagesActivity livePagesActivity, ToastHelper appToast) {
        livePagesActivity.mAppToast = appToast;
    }
}
