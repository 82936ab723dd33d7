/*
 * Callbacks that GoogleLoginPresenter calls on the host while attached; showLoadView and
 * hideLoadView bracket each attempt through its onStart and onFinish.
 */
package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.ui.login.presenter.BaseView;

public interface GoogleLoginView extends BaseView {
    void googleLoginSuccess(ProfileBody info);
    void googleLoginCanceled();
    void googleLoginFail(ThirdLoginException error);
    void showLoadView();
    void hideLoadView();
}
