// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.WbSdk (4.x is not served; the served 11.x has another API).
// Answers from the package manager whether the Weibo app is installed.
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Multi-image messages need the Weibo app; without it there is nothing that takes them. */
    public static boolean supportMultiImage(Activity activity) {
        return isWbInstall(activity);
    }
}
