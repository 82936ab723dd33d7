/*
 * Bridges WeiboLoginPlatform to WeiboLoginView. performLogin creates the platform on first use and
 * starts login with this presenter as the callback, and onActivityResult forwards activity results
 * to it. The platform answers through onSuccess, onCancel or onError. Success is mapped to a
 * ThirdSignUp, and each outcome reaches the view only when it is attached.
 */
package com.alvavia.fr.app.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.login.thirdlogin.WeiboLoginPlatform;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;

public class WeiboLoginPresenter extends BasePresenter<WeiboLoginView> implements LoginPlatform.LoginCallback {
    private WeiboLoginPlatform weiboPlatform;

    WeiboLoginPresenter() {
    }

    public void performLogin(Activity activity) {
        // The platform is built from the first activity passed and reused afterwards.
        if (weiboPlatform == null) {
            weiboPlatform = new WeiboLoginPlatform(activity);
        }
        weiboPlatform.login(this);
    }

    @Override
    public void onSuccess(LoginPlatform.LoginPlatformResult result) {
        final String userName = (result.accountName != null) ? result.accountName : "";

        // Null strings become empty and email is always empty. The display name falls back to the
        // account name: a null or empty nickname with account name "abc" gives the name "abc".
        final ThirdSignUp info = ThirdSignUp.builder()
                                            .setType(5)
                                            .setEmail("")
                                            .setOpenId((result.openId != null) ? result.openId : "")
                                            .setToken((result.access_token != null) ? result.access_token : "")
                                            .setAvatar((result.avatarUrl != null) ? result.avatarUrl : "")
                                            .setUsername(userName)
                                            .setName(!TextUtils.isEmpty(result.nickname) ? result.nickname : userName)
                                            .build();
        runIfViewAttached(() -> view.weiboLoginSuccess(info));
    }

    @Override
    public void onCancel() {
        runIfViewAttached(() -> view.weiboLoginCancelled());
    }

    @Override
    public void onError(ThirdLoginException e) {
        runIfViewAttached(() -> view.weiboLoginError(e));
    }


    /**
     * Results that arrive before the first performLogin are ignored, because no platform exists
     * yet.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboPlatform != null) {
            weiboPlatform.onActivityResult(requestCode, resultCode, data);
        }
    }
}
