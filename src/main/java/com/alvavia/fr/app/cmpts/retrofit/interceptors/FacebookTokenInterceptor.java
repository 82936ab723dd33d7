/*
 * Puts the stored Facebook token onto requests for graph.facebook.com as the access_token query
 * parameter. setQueryParameter replaces any access_token already in the URL. Other hosts, and
 * calls made while the token is empty, pass through unchanged.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FacebookTokenInterceptor implements Interceptor {

    private final LiveStreamPrefs facebookSession;

    public FacebookTokenInterceptor(LiveStreamPrefs facebookSession) {
        this.facebookSession = facebookSession;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Exact host match: any other host, including other subdomains, is not touched.
        if (request.url().host().equals("graph.facebook.com")) {
            // The token is read on each request, so a token stored later applies to the next call
            // without rebuilding the interceptor.
            String token = facebookSession.getFacebookToken();
            if (TextUtils.isEmpty(token)) {
                return chain.proceed(request);
            }
            HttpUrl httpUrl = request.url().newBuilder()
                    .setQueryParameter("access_token", token)
                    .build();
            Request.Builder builder = request.newBuilder();
            return chain.proceed(builder
                    .url(httpUrl)
                    .build());
        }
        return chain.proceed(request);
    }
}
