package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

/**
 * Results of logging in with a third-party account ("Success", "Cancelled", "Failed_...") and
 * other account events.
 */
public final class LoginStatistics {

    private LoginStatistics() {
    }

    public static void recordFacebook(Context context, String result) {
        StatisticsReporter.event(context, "LOGIN_FACEBOOK", result);
    }

    public static void recordGoogle(Context context, String result) {
        StatisticsReporter.event(context, "LOGIN_GOOGLE", result);
    }

    public static void recordWeibo(Context context, String result) {
        StatisticsReporter.event(context, "LOGIN_WEIBO", result);
    }

    public static void recordWx(Context context, String result) {
        StatisticsReporter.event(context, "LOGIN_WECHAT", result);
    }

    public static void onLoginInvalid(Context context, int code) {
        StatisticsReporter.event(context, "LOGIN_INVALID", code);
    }

    public static void reportError(Context context, String message) {
        StatisticsReporter.event(context, "LOGIN_ERROR", message);
    }

    public static void report(Context context, String storage) {
        StatisticsReporter.event(context, "APP_START_STORAGE", storage);
    }

    public static void reportInstallChannel(Context context, String channel) {
        StatisticsReporter.event(context, "INSTALL_CHANNEL", channel);
    }
}
