/*
 * Bridges WXLoginPlatform to WxLoginView. performLogin creates the platform once and starts login
 * with this presenter as the callback, and the platform replies through onSuccess, onCancel or
 * onError. Success is mapped to a ThirdSignUp. This presenter has no onActivityResult forwarding.
 */
package com.alvavia.fr.app.ui.login.login;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.login.thirdlogin.WXLoginPlatform;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;

public class WxLoginPresenter extends BasePresenter<WxLoginView> implements LoginPlatform.LoginCallback {
    private WXLoginPlatform wxPlatform;

    public void performLogin(Context context) {
        // The platform is kept from the first context and reused on later logins.
        if (wxPlatform == null) {
            wxPlatform = new WXLoginPlatform(context);
        }
        wxPlatform.login(this);
    }

    @Override
    public void onSuccess(LoginPlatform.LoginPlatformResult result) {
        // Same mapping as the Weibo presenter apart from the type value: nulls become empty
        // strings, email is empty, and the name falls back to the account name.
        final String userName = (result.accountName != null) ? result.accountName : "";
        final ThirdSignUp.ThirdSignUpBuilder signUpBuilder = ThirdSignUp
                .builder()
                .setType(6)
                .setEmail("")
                .setOpenId((result.openId != null) ? result.openId : "")
                .setToken((result.access_token != null) ? result.access_token : "")
                .setAvatar((result.avatarUrl != null) ? result.avatarUrl : "")
                .setUsername(userName)
                .setName(!TextUtils.isEmpty(result.nickname) ? result.nickname : userName);
        // The union id is set only for the Wx-specific result type; any other result leaves it
        // unset, and tdLogin later reads it from the profile.
        if (result instanceof WXLoginPlatform.WxLoginPlatformResult) {
            signUpBuilder.setUnionId(((WXLoginPlatform.WxLoginPlatformResult) result).unionid);
        }
        final ThirdSignUp info = signUpBuilder.build();
        runIfViewAttached(() -> view.wxLoginSuccess(info));
    }

    @Override
    public void onCancel() {
        runIfViewAttached(() -> view.wxLoginCancelled());
    }

    @Override
    public void onError(ThirdLoginException e) {
        runIfViewAttached(() -> view.wxLoginError(e));
    }
}
