package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserInfo;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * For frontrow hosts, adds the session token to outgoing requests. When the response reports code
 * -12, it calls the token refresh endpoint under the account API URL, keeps the new token that the
 * answer carries as the session's, and sends the request again with it.
 */
public class TokenRefreshInterceptor implements Interceptor {
    private final Context context;
    private String accountUrl;
    TokenRefreshInterceptor(Context context) {
        this.context = context;
        accountUrl = UrlConfig.getAccountApiUrl(context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (UrlConfig.isFrontrowHost(request)) {
            Session session = SessionManager.getCurrentSession();
            final String token;
            if (session != null) {
                token = session.token();
            } else {
                token = null;
            }
            final HttpUrl httpUrl = request.url();
            if (!TextUtils.isEmpty(token) && httpUrl != null) {
                final String param = httpUrl.queryParameter("access_token");
                // An access_token already present in the URL is kept, not replaced.
                if (TextUtils.isEmpty(param)) {
                    final Request.Builder builder = request.newBuilder();
                    final HttpUrl newHttpUrl = httpUrl.newBuilder().setQueryParameter("access_token", token).build();
                    request = builder.url(newHttpUrl).build();
                }
            }
        }
        Response response = chain.proceed(request);
        if (UrlConfig.isFrontrowHost(request)) {
            ResponseBody body = response.body();
            BufferedSource bodyEnd = body.source();
            // Pulls the whole body into the source's buffer before it is read as a string.
            bodyEnd.request(Long.MAX_VALUE);
            Buffer buffer = bodyEnd.buffer();
            MediaType contentType = body.contentType();
            String bodyString = buffer.clone().readString(contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
            // The body is expected to parse as a JSON object carrying a numeric code. Any other
            // body (an HTML error page, or JSON without a code) is returned as it came.
            int code;
            try {
                code = new JsonParser().parse(bodyString).getAsJsonObject().get("code").getAsInt();
            } catch (RuntimeException notACodedAnswer) {
                return response;
            }
            if (code == -12) {
                // Refresh the token, then retry the original request
                HttpUrl refreshUrl = HttpUrl.parse(accountUrl).resolve("auth/token/refresh");
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SessionManager.getSession().toJson());
                final Request.Builder refreshRequest = new Request.Builder().url(refreshUrl).post(requestBody);
                // The answer's data is the refreshed session: what it gives replaces the current
                // session's values (the user stays), and its token goes on the retry. An answer
                // without a token leaves the session and the request as they were.
                String refreshAnswer = chain.proceed(refreshRequest.build()).body().string();
                Session refreshed;
                try {
                    refreshed = App.getAppComponent(context).getGson().fromJson(new JsonParser().parse(refreshAnswer).getAsJsonObject().get("data"), Session.class);
                } catch (RuntimeException notASession) {
                    refreshed = null;
                }
                if (refreshed != null && !TextUtils.isEmpty(refreshed.token())) {
                    Session current = SessionManager.getSession();
                    SessionManager.updateSession(context, UserInfo.builder().copyFrom(current).copyFrom(refreshed).setUserId(current.userId()).build());
                    request = request.newBuilder().url(request.url().newBuilder().setQueryParameter("access_token", refreshed.token()).build()).build();
                }
                // Only one retry is made, and its response is returned whatever its code.
                response = chain.proceed(request);
            }
        }
        return response;
    }

}
