/*
 * Common contract for third-party logins: login(callback) starts a sign-in, onActivityResult
 * forwards the host activity's results, and the outcome is reported through LoginCallback. Being
 * closeable lets the host release a platform.
 */
package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.content.Intent;

import com.alvavia.fr.library.common_io.base.UncheckedCloseable;

import java.io.Serializable;

public interface LoginPlatform extends UncheckedCloseable {
    void login(LoginCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Serializable result shared by all platforms; subclasses add their own fields, and platform
     * tags which implementation built it.
     */
    class LoginPlatformResult implements Serializable {
        public int platform;
        public String access_token;
        public String nickname;
        public String avatarUrl;
        public String accountName;
        public String openId;
        public String refresh_token;
    }

    // Also notified when background login work starts and finishes
    interface ProgressLoginCallback extends LoginCallback {
        void onStart();

        void onFinish();
    }

    interface LoginCallback {
        /**
         * 成功登录到第三方
         */
        void onSuccess(LoginPlatformResult result);

        /**
         * 失败, 包括网络原因
         */
        void onError(ThirdLoginException errorReason);

        void onCancel();
    }
}
