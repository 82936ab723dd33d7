package com.alvavia.fr.app.ui.login.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.login.model.GsonAdapterFactory;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfilePresenterTest {

    private static final String SESSION = "{\"user_id\":7,\"unique_id\":\"u\",\"token\":\"t7\",\"expire\":1,"
            + "\"refresh_token\":\"r\",\"profile\":{\"id\":7,\"username\":\"ann\",\"nickname\":\"Ann\","
            + "\"avatar\":\"\",\"email\":\"a@x\",\"user_from\":0,\"have_password\":true}}";

    @Test
    public void unbindGoesToTheSessionsAccountWithItsTokenAndTheProviderType() throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonAdapterFactory()).create();
        List<String> requests = new ArrayList<>();
        // The account server, answering every request with the updated session.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            request.body().writeTo(body);
            requests.add(request.method() + " " + request.url().encodedPath() + "?" + request.url().query()
                    + " " + body.readUtf8());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"code\":1,\"msg\":\"ok\",\"data\":" + SESSION + "}")).build();
        }).build();
        UserApi api = new Retrofit.Builder().baseUrl("http://account.invalid/").client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(UserApi.class);
        Session session = gson.fromJson(SESSION, Session.class);

        List<GenericValue<Session>> answers = new ArrayList<>();
        new ProfilePresenter(api).unbindAccount(2, session).subscribe(answers::add);
        for (int i = 0; i < 2000 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, answers.get(0).getCode());
        assertEquals(1, requests.size());
        assertEquals("POST /user/7/unbind?access_token=t7 {\"type\":2}", requests.get(0));
    }
}
