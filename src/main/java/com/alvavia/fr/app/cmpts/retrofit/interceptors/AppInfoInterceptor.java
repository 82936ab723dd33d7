package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.retrofit.AppParams;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attaches the fields of AppParams to every frontrow-host request. Requests to other hosts pass
 * through unchanged.
 */
public class AppInfoInterceptor implements Interceptor {
    private AppParams appParams;

    AppInfoInterceptor(AppParams appParams) {
        this.appParams = appParams;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (UrlConfig.isFrontrowHost(request)) {
            // Fields are read from the shared AppParams on each request, so later changes to it
            // are reflected.
            HttpUrl httpUrl = request.url().newBuilder()
                    .a("app", appParams.app)
                    .a("type", appParams.type)
                    .a("imei", appParams.imei)
                    .a("imsi", appParams.imsi)
                    .a("mac", appParams.mac)
                    .a("language", appParams.language)
                    .a("manu", appParams.manufacturer)
                    .a("model", appParams.model)
                    .a("rom_info", appParams.romInfo)
                    .a("os_ver", appParams.osVersion)
                    .a("app_ver", appParams.appVersion)
                    .a("app_build_ver", appParams.appBuildVersion)
                    .build();
            Request.Builder builder = request.newBuilder();
            return chain.proceed(builder
                    .url(httpUrl)
                    .build());
        }
        return chain.proceed(request);
    }
}
