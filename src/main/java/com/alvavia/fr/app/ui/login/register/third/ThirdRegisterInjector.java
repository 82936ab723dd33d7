/*
 * Assigns each dependency into ThirdRegisterActivity's package-private fields, one static setter
 * per field. onCreate uses those fields right after its inject call, so they must be set by then.
 */
package com.alvavia.fr.app.ui.login.register.third;

import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.ui.login.register.RegisterValidator;
import com.alvavia.fr.common.ToastHelper;

public final class ThirdRegisterInjector {
    /**
     * The presenter arrives as Object and is cast, so a service of any other type throws
     * ClassCastException here.
     */
    public static void setPresenter(ThirdRegisterActivity target, Object service) {
        target.mPresenter = ((ThirdRegisterPresenter) service);
    }

    public static void setRegisterValidator(ThirdRegisterActivity target, RegisterValidator service) {
        target.mRegisterValidator = service;
    }

    public static void setUserHolder(ThirdRegisterActivity target, UserHolder service) {
        target.mUserHolder = service;
    }

    public static void setToastHelper(ThirdRegisterActivity target, ToastHelper service) {
        target.mAppToast = service;
    }

    public static void setAccountPrefs(ThirdRegisterActivity target, LoginPrefs service) {
        target.mAccountPrefs = service;
    }
}
