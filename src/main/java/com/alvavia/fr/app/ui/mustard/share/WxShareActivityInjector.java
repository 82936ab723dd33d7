/*
 * Sets WxShareActivity's mAppToast from outside the class, letting an injector supply its toast
 * helper.
 */
package com.alvavia.fr.app.ui.mustard.share;

import com.alvavia.fr.common.ToastHelper;

public final class WxShareActivityInjector {

    public static void setAppToast(WxShareActivity self, ToastHelper appToast) {
        self.mAppToast = appToast;
    }

}
