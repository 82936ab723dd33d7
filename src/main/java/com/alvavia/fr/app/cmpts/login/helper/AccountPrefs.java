package com.alvavia.fr.app.cmpts.login.helper;

import android.content.Context;

import com.alvavia.fr.app.App;

/**
 * Thin wrappers; the values are kept by the app component's user account object.
 */
public class AccountPrefs {

    public static void saveUserId(Context context, int userId) {
        App.getAppComponent(context).getUserAccount().setUserId(userId);
    }

    public static void saveToken(Context context, String token) {
        App.getAppComponent(context).getUserAccount().setToken(token);
    }
}
