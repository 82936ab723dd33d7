package com.fendevan.app;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Settings fixed when the app is built.
 */
public final class AppConfig {

    /**
     * How much of each HTTP exchange the store's client logs. The shipped app logs none of it.
     */
    public static final HttpLoggingInterceptor.Level HTTP_LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;

    private AppConfig() {
    }
}
