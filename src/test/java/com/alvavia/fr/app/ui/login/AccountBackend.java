package com.alvavia.fr.app.ui.login;

import android.content.Context;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's backend for tests: an OkHttp interceptor answers each request whose path ends with a
 * key of {@code answers} with that JSON (else a network failure), and keeps what was sent.
 * Services are made as App.AppModule makes them, on the app's base URLs and Gson.
 */
public final class AccountBackend {

    public static final String SESSION = "{\"user_id\":7,\"unique_id\":\"u\",\"token\":\"t7\",\"expire\":1,"
            + "\"refresh_token\":\"r\",\"profile\":{\"id\":7,\"username\":\"ann\",\"nickname\":\"Ann\","
            + "\"avatar\":\"\",\"email\":\"a@x\",\"user_from\":0,\"have_password\":true}}";

    public static String ok(String data) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    public static String code(int code) {
        return "{\"code\":" + code + ",\"msg\":\"m" + code + "\",\"data\":null}";
    }

    public final List<String> sent = new ArrayList<>();
    private final Context context;
    private final OkHttpClient client;

    public AccountBackend(Context context, Map<String, String> answers) {
        this.context = context;
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            sent.add(request.method() + " " + request.url().encodedPath() + " " + body.readUtf8());
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (request.url().encodedPath().endsWith(answer.getKey())) {
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"),
                                    answer.getValue())).build();
                }
            }
            throw new java.net.ConnectException("no answer for " + request.url());
        }).build();
    }

    private <T> T service(String baseUrl, Class<T> type) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(App.getAppComponent(context).getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(type);
    }

    public <T> T account(Class<T> type) {
        return service(UrlConfig.getAccountApiUrl(context), type);
    }

    /**
     * Code that reaches the device API through App.getAppComponent (the bound-device lookup after
     * login) gets this backend's: the app's component stays in place for everything else.
     */
    public void serveDeviceApi() throws Exception {
        App app = App.getApp(context);
        App.AppRootComponent real = app.getComponent();
        DeviceApi devices = service(UrlConfig.getDeviceApiUrl(context), DeviceApi.class);
        Object component = ComponentOverrides.wrap(real, "getDeviceApi", () -> devices);
        Field field = App.class.getDeclaredField("appComponent");
        field.setAccessible(true);
        field.set(app, component);
    }
}
