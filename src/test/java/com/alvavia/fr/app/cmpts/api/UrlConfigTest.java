package com.alvavia.fr.app.cmpts.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.retrofit.AppParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The backend URLs follow the API domain chosen in DebugSettings, and only requests to those
 * hosts get the app's parameters (AppInfoInterceptor, through QueryParamInterceptor's rule too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlConfigTest {

    /** The string resources UrlConfig reads, as the build's resources will hold them. */
    private static Context withUrls(Map<String, String> urls) {
        Context base = RuntimeEnvironment.getApplication();
        Resources res = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
                base.getResources().getConfiguration()) {
            final List<String> names = new ArrayList<>(urls.keySet());

            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return names.contains(name) ? 0x7f990000 + names.indexOf(name) : 0;
            }

            @Override
            public String getString(int id) {
                return urls.get(names.get(id - 0x7f990000));
            }
        };
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void urlsFollowTheSelectedDomain() {
        Map<String, String> urls = new HashMap<>();
        urls.put("account_api_url_release", "http://127.0.0.1:8080/");
        urls.put("account_api_url_dev", "http://localhost:8081/");
        Context context = withUrls(urls);

        assertEquals("http://127.0.0.1:8080/", UrlConfig.getAccountApiUrl(context));
        assertEquals("http://127.0.0.1:8080/password/forgot", UrlConfig.getForgotPasswordUrl(context));
        new DebugSettings(context).setCurrentApiDomainKey("DEV");
        assertEquals("http://localhost:8081/help", UrlConfig.getHelpUrl(context));
        try {
            UrlConfig.getDeviceApiUrl(context);
            fail("no device_api_url_dev resource");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void appParamsGoOnlyToTheBackend() throws IOException {
        Map<String, String> urls = new HashMap<>();
        urls.put("device_api_url_release", "http://127.0.0.1:8080/device/");
        UrlConfig.getDeviceApiUrl(withUrls(urls));

        AppParams params = new AppParams();
        params.app = "fr";
        params.model = "phone";
        Interceptor interceptor = new com.alvavia.fr.app.cmpts.retrofit.interceptors.AppInfoInterceptorFactory(
                () -> params).get();

        Request sent = proceed(interceptor, "http://127.0.0.1:8080/device/list?x=1");
        assertEquals("fr", sent.url().queryParameter("app"));
        assertEquals("phone", sent.url().queryParameter("model"));
        assertEquals("1", sent.url().queryParameter("x"));

        Request other = proceed(interceptor, "http://other.invalid/list");
        assertNull(other.url().queryParameter("app"));
        assertFalse(UrlConfig.isFrontrowHost(other));
        assertTrue(UrlConfig.isFrontrowHost(sent));
    }

    private static Request proceed(Interceptor interceptor, String url) throws IOException {
        final Request[] sent = new Request[1];
        final Request request = new Request.Builder().url(url).build();
        interceptor.intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request r) {
                sent[0] = r;
                return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
            }

            @Override
            public Connection connection() {
                return null;
            }
        });
        return sent[0];
    }
}
