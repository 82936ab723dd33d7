package com.alvavia.fr.app.cmpts.login.helper;

import android.content.Context;

import com.alvavia.fr.app.App;

/**
 * Thin wrappers that show a message (a string resource or a text) through the app component's
 * toast helper.
 */
public class Toasts {

    public static void showRes(Context context, int resId) {
        App.getAppComponent(context).getToastHelper().showToastRes(resId);
    }

    public static void show(Context context, String text) {
        App.getAppComponent(context).getToastHelper().showToast(text);
    }
}
