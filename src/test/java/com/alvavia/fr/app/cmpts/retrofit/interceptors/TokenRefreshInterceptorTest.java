package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Profile;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session token goes on every backend request; a -12 answer refreshes the token once and
 * sends the request again.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshInterceptorTest {

    private static Context accountUrl(String url) {
        Context base = RuntimeEnvironment.getApplication();
        Resources res = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
                base.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "account_api_url_release".equals(name) ? 0x7f990000 : 0;
            }

            @Override
            public String getString(int id) {
                return url;
            }
        };
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    /** Answers each request in turn with the next body, and keeps what was sent. */
    private static final class Chain implements Interceptor.Chain {
        final List<Request> sent = new ArrayList<>();
        final String[] bodies;
        String contentType = "application/json; charset=utf-8";
        Request request;

        Chain(Request request, String... bodies) {
            this.request = request;
            this.bodies = bodies;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request r) {
            String body = bodies[Math.min(sent.size(), bodies.length - 1)];
            sent.add(r);
            return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse(contentType), body.getBytes(StandardCharsets.UTF_8))).build();
        }

        @Override
        public Connection connection() {
            return null;
        }
    }

    private static Session session(String token) {
        return UserInfo.builder().setUserId(7).setUniqueId("u").setToken(token).setExpire(1L)
                .setRefreshToken("r").setProfile(Profile.builder().setUsername("ann").setNickname("Ann")
                        .setAvatar("").setEmail("").setUserFrom(0).setHavePassword(true).build())
                .build();
    }

    @Test
    public void tokenIsAddedAndAnExpiredTokenIsRefreshedOnce() throws IOException {
        TokenRefreshInterceptor interceptor = new TokenRefreshInterceptor(accountUrl("https://localhost/"));
        // the session that the last login stored, as App loads it at start
        Context app = RuntimeEnvironment.getApplication();
        LoginDialogs.getLoginPrefs(app).saveUserInfo(session("t1").toJson());
        SessionManager.loadSession(app);

        Chain chain = new Chain(new Request.Builder().url("https://localhost/user/7/profile").build(),
                "{\"code\":-12}", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"token\":\"t2\"}}", "{\"code\":-12}");
        Response response = interceptor.intercept(chain);

        assertEquals(3, chain.sent.size());
        assertEquals("t1", chain.sent.get(0).url().queryParameter("access_token"));
        Request refresh = chain.sent.get(1);
        assertEquals("/auth/token/refresh", refresh.url().encodedPath());
        Buffer body = new Buffer();
        refresh.body().writeTo(body);
        assertEquals(session("t1").toJson(), body.readUtf8());
        // the refreshed token is the session's and goes on the retry, whose answer is returned
        // whatever its code
        assertEquals(session("t2").toJson(), SessionManager.getCurrentSession().toJson());
        assertEquals("https://localhost/user/7/profile?access_token=t2", chain.sent.get(2).url().toString());
        assertEquals("{\"code\":-12}", response.body().string());

        // an account API URL with a port and a path: the refresh goes under it
        Chain release = new Chain(new Request.Builder().url("http://localhost:8080/release/device/x").build(),
                "{\"code\":-12}", "{\"code\":1}");
        new TokenRefreshInterceptor(accountUrl("http://localhost:8080/release/account/")).intercept(release);
        assertEquals("http://localhost:8080/release/account/auth/token/refresh", release.sent.get(1).url().toString());

        // a token already in the URL is kept; other hosts get none
        Chain own = new Chain(new Request.Builder().url("https://localhost/x?access_token=mine").build(), "{\"code\":1}");
        interceptor.intercept(own);
        assertEquals("mine", own.sent.get(0).url().queryParameter("access_token"));
        Chain other = new Chain(new Request.Builder().url("https://other.invalid/x").build(), "not json");
        interceptor.intercept(other);
        assertEquals(null, other.sent.get(0).url().queryParameter("access_token"));
    }

    @Test
    public void answerWithoutACharsetIsReadAsUtf8() throws IOException {
        TokenRefreshInterceptor interceptor = new TokenRefreshInterceptor(accountUrl("https://localhost/"));
        SessionManager.getSessionSubject().onNext(null);
        Chain chain = new Chain(new Request.Builder().url("https://localhost/x").build(), "{\"code\":1,\"msg\":\"é\"}");
        chain.contentType = "application/json";
        assertEquals("{\"code\":1,\"msg\":\"é\"}", interceptor.intercept(chain).body().string());
    }

    @Test
    public void backendAnswerWithoutACodeIsReturnedAsItCame() throws IOException {
        TokenRefreshInterceptor interceptor = new TokenRefreshInterceptor(accountUrl("https://localhost/"));
        SessionManager.getSessionSubject().onNext(null);
        for (String body : new String[]{"<html><body>502 Bad Gateway</body></html>", "{\"msg\":\"busy\"}"}) {
            Chain chain = new Chain(new Request.Builder().url("https://localhost/x").build(), body);
            assertEquals(body, interceptor.intercept(chain).body().string());
            assertEquals(1, chain.sent.size());
        }
    }
}
