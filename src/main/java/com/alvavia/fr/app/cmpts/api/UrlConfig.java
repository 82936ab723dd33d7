package com.alvavia.fr.app.cmpts.api;

import android.content.Context;
import android.net.Uri;

import com.alvavia.fr.app.cmpts.DebugSettings;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Request;

/**
 * The backend's URLs for the API domain that DebugSettings selects ("DEV", "RELEASE", "STG").
 * Each base URL is a string resource named {@code <api>_url_<domain>}, e.g.
 * {@code account_api_url_release}. Every host handed out here is remembered, so that the
 * interceptors can tell the app's own backend from other hosts.
 */
public final class UrlConfig {

    private static final Set<String> sHosts = new CopyOnWriteArraySet<>();

    private UrlConfig() {
    }

    public static String getAccountApiUrl(Context context) {
        return getUrl(context, "account_api");
    }

    public static String getDeviceApiUrl(Context context) {
        return getUrl(context, "device_api");
    }

    public static String getStatisticsApiUrl(Context context) {
        return getUrl(context, "statistics_api");
    }

    public static String getMirrorLatencyUrl(Context context) {
        return getStatisticsApiUrl(context) + "mirror/latency";
    }

    public static String getHelpUrl(Context context) {
        return getAccountApiUrl(context) + "help";
    }

    public static String getCommunityUrl(Context context) {
        return getAccountApiUrl(context) + "community";
    }

    public static String getTermsOfServiceUrl(Context context) {
        return getAccountApiUrl(context) + "terms";
    }

    public static String getForgotPasswordUrl(Context context) {
        return getAccountApiUrl(context) + "password/forgot";
    }

    /**
     * True when the request goes to a host of this app's backend.
     */
    public static boolean isFrontrowHost(Request request) {
        return request != null && sHosts.contains(request.url().host());
    }

    private static String getUrl(Context context, String api) {
        String domain = new DebugSettings(context).getCurrentApiDomainKey();
        String name = api + "_url_" + domain.toLowerCase(Locale.US);
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("No string resource " + name);
        }
        String url = context.getString(id);
        String host = Uri.parse(url).getHost();
        if (host != null) {
            sHosts.add(host);
        }
        return url;
    }
}
