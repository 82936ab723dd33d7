/*
 * Outcomes that WeiboLoginPresenter forwards while attached: a ThirdSignUp on success, a cancel,
 * or the platform's ThirdLoginException.
 */
package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.ui.login.presenter.BaseView;

public interface WeiboLoginView extends BaseView {
    void weiboLoginSuccess(ProfileBody info);
    void weiboLoginCancelled();
    void weiboLoginError(ThirdLoginException e);
}
