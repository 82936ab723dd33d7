package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.app.Activity;
import android.content.Intent;

import com.fendevan.app.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * Runs a third-party login by live platform id (1 Facebook, 2 YouTube) on one activity, keeping
 * the platform in use so activity results reach it.
 */
public class LoginPlatformManager {
    private final Activity activity;
    private LoginPlatform current;

    public LoginPlatformManager(Activity activity) {
        this.activity = activity;
    }

    public LoginPlatformManager(Activity activity, EventBus eventBus, Gson gson) {
        this(activity);
    }

    /**
     * Any earlier login on this manager is closed first.
     */
    public void login(int platform, LoginPlatform.LoginCallback callback) {
        release();
        switch (platform) {
            case 1:
                current = new FacebookLoginPlatform(activity);
                break;
            case 2:
                current = new GoogleLoginPlatform(activity, 1);
                break;
            default:
                callback.onError(new ThirdLoginException(
                        activity.getString(R.string.common_unknow_platform)));
                return;
        }
        current.login(callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    /**
     * The message for a Google Play services connection error code.
     */
    public static int getGoogleErrorStringRes(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return R.string.google_login_google_service_not_available;
            default:
                return R.string.account_error_google_login_fail;
        }
    }
}
