/*
 * Bridges a GoogleLoginPlatform to GoogleLoginView. performLogin creates the platform on first use
 * and starts login with this presenter as the callback, and onActivityResult forwards activity
 * results to it. The platform calls onStart and onFinish around the attempt, which toggle the load
 * view, and onSuccess, onCancel or onError, which reach the view only when it is attached.
 * detachView closes the platform.
 */
package com.alvavia.fr.app.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.alvavia.fr.app.cmpts.login.thirdlogin.GoogleLoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;

public class GoogleLoginPresenter extends BasePresenter<GoogleLoginView> implements LoginPlatform.ProgressLoginCallback {
    private GoogleLoginPlatform googlePlatform;

    GoogleLoginPresenter() {
    }

    public void performLogin(Activity context) {
        Log.d("GooglePresenter", "performLogin");
        // The platform is built from the first activity passed and reused on later calls, so
        // activities passed later are not used to build it.
        if (googlePlatform == null) {
            googlePlatform = new GoogleLoginPlatform(context, 0);
        }
        googlePlatform.login(this);
    }


    /**
     * Results that arrive before any performLogin are dropped, because no platform exists yet.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (googlePlatform != null) {
            googlePlatform.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(LoginPlatform.LoginPlatformResult result) {
        Log.d("GooglePresenter", "onSuccess: " + result);
        // Null fields become empty strings, except nickname, which is passed as it is.
        final ThirdSignUp.ThirdSignUpBuilder signUp = ThirdSignUp.builder()
                                                                 .setAvatar((result.avatarUrl != null) ? result.avatarUrl : "")
                                                                 .setOpenId((result.openId != null) ? result.openId : "")
                                                                 .setToken((result.access_token != null) ? result.access_token : "")
                                                                 .setUsername((result.accountName != null) ? result.accountName : "")
                                                                 .setName(result.nickname)
                                                                 .setType(3);
        // Only the Google-specific result type carries an email; any other result leaves email
        // unset.
        if (result instanceof GoogleLoginPlatform.GoogleLoginPlatformResult) {
            signUp.setEmail(((GoogleLoginPlatform.GoogleLoginPlatformResult) result).email);
        }
        final ProfileBody signUpInfo = signUp.build();
        runIfViewAttached(() -> view.googleLoginSuccess(signUpInfo));
    }

    @Override
    public void onCancel() {
        runIfViewAttached(() -> view.googleLoginCanceled());
    }

    @Override
    public void onError(ThirdLoginException error) {
        runIfViewAttached(() -> view.googleLoginFail(error));
    }

    @Override
    public void detachView() {
        super.detachView();
        // The isClosed check stops close from running twice when the view is detached more than
        // once.
        if (googlePlatform != null && !googlePlatform.isClosed()) {
            googlePlatform.close();
        }
    }

    @Override
    public void onStart() {
        runIfViewAttached(() -> view.showLoadView());
    }

    @Override
    public void onFinish() {
        runIfViewAttached(() -> view.hideLoadView());
    }
}
