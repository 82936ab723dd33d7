/*
 * Callbacks driven by LoginPresenter: the password path uses the login progress methods, tdLogin
 * uses the load view, and getContext feeds the bound-device lookup.
 */
package com.alvavia.fr.app.ui.login.login;

import android.content.Context;

import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.ui.login.presenter.BaseView;

interface LoginView extends BaseView {
    void loginSuccess(Session session);

    void loginFail(ApiError error);

    void tdLoginFail(ProfileBody body);

    Context getContext();
    void showLoginProgress();
    void hideLoginProgress();
    void showLoadView();
    void hideLoadView();
}
