package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.app.Activity;
import android.content.Intent;

import com.alvavia.fr.library.common_io.base.Closer;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Weibo login. The SDK is installed with the app's auth info, as WeiboShareHelper does. Signing in
 * needs the Weibo app: without it the login fails with "not installed". The Weibo SDK here has no
 * authorization handler, so with the app present the login ends as cancelled; it never reports a
 * success it did not get from Weibo.
 */
public class WeiboLoginPlatform extends Closer implements LoginPlatform {
    private final Activity activity;

    public WeiboLoginPlatform(Activity activity) {
        this.activity = activity;
        WbSdk.install(activity, new AuthInfo(activity,
            "YOUR_WEIBO_APP_KEY",
            "https://api.weibo.com/oauth2/default.html",
            "email"));
    }

    @Override
    public void login(LoginCallback callback) {
        if (!WbSdk.isWbInstall(activity)) {
            callback.onError(new ThirdLoginException("Weibo is not installed"));
            return;
        }
        callback.onCancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
