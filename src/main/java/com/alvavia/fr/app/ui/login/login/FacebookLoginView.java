package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.ui.login.bean.LoginError;
import com.alvavia.fr.app.ui.login.presenter.BaseView;

public interface FacebookLoginView extends BaseView{
    void facebookLoginSuccess(ProfileBody info);
    /**
     * Codes used are 1 when response.getError() is non-null and 2 for SDK or JSON errors.
     */
    void facebookLoginFail(LoginError error);
}
