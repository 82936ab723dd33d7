/*
 * For each request the subclass accepts, this first calls the onPrepareRequest hook. It then
 * copies the entry map under the lock, appends each entry as a query parameter, lets
 * onPrepareRequestBuilder adjust the builder, and finally sets the new URL.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base for interceptors that attach a mutable set of key/value entries to the requests a subclass
 * accepts. Subclasses fill the map through putParam and removeParam.
 */
public abstract class QueryParamInterceptor implements Interceptor {
    /**
     * Holds one value per key, so putting an existing key replaces its value. Every access goes
     * through the monitor of this.
     */
    private ArrayMap<String, String> params = new ArrayMap<>();

    protected abstract boolean shouldAddParams(Request request);

    public final synchronized void putParam(String key, String value) {
        params.put(key, value);
    }

    public final synchronized void removeParam(String key) {
        params.remove(key);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (shouldAddParams(request)) {
            // Runs before the snapshot, so anything a subclass puts here goes on this same
            // request.
            onPrepareRequest(request);
            // Stored entries are attached to the request URL
            HttpUrl.Builder builder = request.url().newBuilder();
            ArrayMap<String, String> snapshot;
            // Copying under the lock means the loop never iterates a map that another thread is
            // changing, and putParam callers are not blocked while the URL is built.
            synchronized (this) {
                snapshot = new ArrayMap<>(params);
            }
            for (Map.Entry<String, String> entry : snapshot.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null or empty key or value are skipped: {"a":"1","b":""} adds
                // only a=1. A URL that already has a parameter of that name keeps it and gets a
                // second one.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.addQueryParameter(key, value);
                }
            }
            HttpUrl httpUrl = builder.build();
            Request.Builder okBuilder = request.newBuilder();
            // The hook runs before url(httpUrl), so any URL set inside the hook is overwritten.
            onPrepareRequestBuilder(okBuilder);
            return chain.proceed(okBuilder.url(httpUrl).build());
        }
        return chain.proceed(request);
    }

    protected void onPrepareRequest(@SuppressWarnings("UnusedParameters") Request request) {
        /* noop */
    }

    protected void onPrepareRequestBuilder(@SuppressWarnings("UnusedParameters") Request.Builder requestBuilder) {
        /* noop */
    }
}
