/*
 * Callbacks that EmailPresenter uses to report outcomes: success carries the Session, failures
 * carry an ApiError, and a rejected third-party login returns the ProfileBody that was used.
 */
package com.alvavia.fr.app.ui.login.register.email;

import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.ui.login.presenter.BaseView;

public interface RegisterEmailView extends BaseView {
    void registerSuccess(Session user);

    void registerFail(ApiError error);

    /**
     * 第三方登录未成功时回调
     *
     * @param profileBody 登录所用的第三方用户信息
     */
    void tdLoginFail(ProfileBody profileBody);

    /**
     * EmailPresenter calls these only around the third-party login, showing the view on subscribe
     * and hiding it on either outcome.
     */
    void showLoadView();

    void hideLoadView();

}
