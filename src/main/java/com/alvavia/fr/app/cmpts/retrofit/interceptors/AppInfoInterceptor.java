/*
 * Appends a fixed set of app and device query parameters to requests whose host
 * UrlConfig.isFrontrowHost accepts, and passes every other request on unchanged. The values are
 * read from the AppParams object on each call to intercept.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.retrofit.AppParams;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppInfoInterceptor implements Interceptor {
    private AppParams appParams;

    /**
     * Package-private, so instances come from AppInfoInterceptorFactory in the same package.
     */
    AppInfoInterceptor(AppParams appParams) {
        this.appParams = appParams;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (UrlConfig.isFrontrowHost(request)) {
            // addQueryParameter appends rather than replaces, so a URL that already carries a key
            // such as "app" ends up with that key twice.
            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("app", appParams.app)
                    .addQueryParameter("type", appParams.type)
                    .addQueryParameter("imei", appParams.imei)
                    .addQueryParameter("imsi", appParams.imsi)
                    .addQueryParameter("mac", appParams.mac)
                    .addQueryParameter("language", appParams.language)
                    .addQueryParameter("manu", appParams.manufacturer)
                    .addQueryParameter("model", appParams.model)
                    .addQueryParameter("rom_info", appParams.romInfo)
                    .addQueryParameter("os_ver", appParams.osVersion)
                    .addQueryParameter("app_ver", appParams.appVersion)
                    .addQueryParameter("app_build_ver", appParams.appBuildVersion)
                    .build();
            Request.Builder builder = request.newBuilder();
            return chain.proceed(builder
                    .url(httpUrl)
                    .build());
        }
        return chain.proceed(request);
    }
}
