package com.alvavia.fr.app.cmpts.login.helper;

import android.content.Context;

import com.alvavia.fr.app.App;

/**
 * Thin wrappers that show a message (a string resource or a text) through the app component's
 * toast helper.
 */
public class AccountPrefs {

    public static void saveUserId(Context context, int userId) {
        App.getAppComponent(context).getCommon().showToastRes(userId);
    }

    public static void saveToken(Context context, String token) {
        App.getAppComponent(context).getCommon().showToast(token);
    }
}
