/*
 * Signs a user in through the Dropbox SDK's OAuth2 flow and produces a login result holding the
 * account's uid, display name and email. login() stores the callback, starts the SDK's
 * authentication activity and raises loginInProgress. checkLoginResult() must run afterwards: it
 * reads the token the SDK kept, fetches the current account off the main thread and reports
 * success, cancel or error on the main thread. onActivityResult does nothing, because the outcome
 * is read from Auth in checkLoginResult rather than from an activity result.
 */
package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dropbox.core.android.Auth;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.library.common_io.base.Closer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DropboxLoginPlatform extends Closer implements LoginPlatform {
    /**
     * Set by login() and cleared on the first checkLoginResult() call, so each login is checked at
     * most once.
     */
    private boolean loginInProgress = false;
    private Activity activity;
    private LoginCallback callback;
    private DropboxAccountApi dropboxClient;
    private DevicePreference tokenStore;
    private DeviceStateManager deviceStateManager;

    public DropboxLoginPlatform(Activity activity) {
        this.activity = activity;
        dropboxClient = App.getAppComponent(activity).newDropboxAccountApi();
        tokenStore = App.getAppComponent(activity).getDevicePreference();
        deviceStateManager = App.getAppComponent(activity).getDeviceStateManager();
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;
        Auth.startOAuth2Authentication(activity, activity.getString(R.string.dropbox_app_key));
        loginInProgress = true;

        deviceStateManager.setEnterBackground(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A call with no login pending returns at once, so calling this repeatedly never reports twice
     * for one login.
     */
    public void checkLoginResult() {
        if (!loginInProgress) {
            return;
        }
        loginInProgress = false;
        String accessToken = Auth.getOAuth2Token();
        // TextUtils.isEmpty is true for both a null and an empty token, and either case is
        // reported as a cancel, not an error.
        if (TextUtils.isEmpty(accessToken)) {
            //登录被取消
            callback.onCancel();
            return;
        }
        String uid = Auth.getUid();
        timber.log.Timber.d("onActivityResume, uid: %1$s", uid);

        DropboxLoginResult dropboxLoginResult = new DropboxLoginResult();
        dropboxLoginResult.access_token = accessToken;

        // The account lookup runs on the io scheduler and the result is handled on the main
        // thread; onStart fires on subscribe, only for progress callbacks.
        dropboxClient.getCurrentAccount(accessToken).toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (callback != null && callback instanceof ProgressLoginCallback) {
                        ((ProgressLoginCallback) callback).onStart();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    Log.d("DropboxLoginPlatform", "getAccountInfo: " + account);
                    // A missing account or an empty email counts as a failure, so every success
                    // result delivered here carries a non-empty email.
                    if (account != null && !TextUtils.isEmpty(account.getEmail())) {
                        dropboxLoginResult.openId = uid;
                        dropboxLoginResult.accountName = account.getDisplayName();
                        dropboxLoginResult.email = account.getEmail();

                        if (callback != null) {
                            callback.onSuccess(dropboxLoginResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new ThirdLoginException(activity.getString(R.string.dropbox_login_failed)));
                        }
                    }
                }, e -> {
                    Log.e("DropboxLoginPlatform", "getAccountInfo, error", e);
                    if (callback != null) {
                        callback.onError(new ThirdLoginException(activity.getString(R.string.dropbox_login_failed)));
                    }
                });
    }

    /**
     * Adds the account email to the shared result fields.
     */
    public static class DropboxLoginResult extends LoginPlatformResult {
        public String email;
    }
}
