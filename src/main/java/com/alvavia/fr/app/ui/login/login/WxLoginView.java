/*
 * Outcomes that WxLoginPresenter forwards while attached: a ThirdSignUp on success that may carry
 * a union id, a cancel, or an error.
 */
package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.ui.login.presenter.BaseView;

public interface WxLoginView extends BaseView {
    void wxLoginSuccess(ProfileBody info);
    void wxLoginCancelled();
    void wxLoginError(ThirdLoginException e);
}
