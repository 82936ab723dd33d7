package com.alvavia.fr.app.ui.login.register.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.login.model.GsonAdapterFactory;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.ThirdLogin;
import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmailPresenterTest {

    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new GsonAdapterFactory()).create();

    /** The account API's answer, read as the app reads it. */
    private static GenericValue<Session> answer(int code) {
        return GSON.fromJson("{\"code\":" + code + ",\"msg\":\"m\",\"data\":{\"user_id\":7,\"unique_id\":\"u\","
                + "\"token\":\"t\",\"expire\":1,\"refresh_token\":\"r\",\"profile\":{\"id\":7,\"username\":\"ann\","
                + "\"nickname\":\"Ann\",\"avatar\":\"\",\"email\":\"a@x\",\"user_from\":0,\"have_password\":true}}}",
                new TypeToken<GenericValue<Session>>() { }.getType());
    }

    private static UserApi api(Observable<GenericValue<Session>> reply, List<Object> sent) {
        return (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[]{UserApi.class},
                (proxy, method, args) -> {
                    sent.add(args[0]);
                    return reply;
                });
    }

    private static class View implements RegisterEmailView {
        final List<Object> events = new ArrayList<>();
        @Override public void registerSuccess(Session user) { events.add(user); }
        @Override public void registerFail(ApiError error) { events.add(error); }
        @Override public void tdLoginFail(ProfileBody profileBody) { events.add(profileBody); }
        @Override public void showLoadView() { events.add("show"); }
        @Override public void hideLoadView() { events.add("hide"); }
    }

    private static void settle(View view, int events) {
        for (int i = 0; i < 2000 && view.events.size() < events; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals(view.events.toString(), events, view.events.size());
    }

    private static View register(Observable<GenericValue<Session>> reply) {
        EmailPresenter presenter = new EmailPresenter(api(reply, new ArrayList<>()));
        View view = new View();
        presenter.attachView(view);
        presenter.register("ann", "a@x", "secret1");
        settle(view, 1);
        return view;
    }

    @Test
    public void registerReportsTheSessionOnCodeOneAndAnApiErrorOtherwise() {
        assertEquals("t", ((Session) register(Observable.just(answer(1))).events.get(0)).token());

        ApiError refused = (ApiError) register(Observable.just(answer(3))).events.get(0);
        assertEquals(ApiError.TYPE_RESULT, refused.getErrorType());
        assertEquals(3, refused.getResultCode());

        ApiError offline = (ApiError) register(Observable.error(new IOException("offline"))).events.get(0);
        assertEquals(ApiError.TYPE_NETWORK, offline.getErrorType());
    }

    @Test
    public void thirdPartyLoginSendsTheAccountAndHandsItBackWhenRefused() {
        List<Object> sent = new ArrayList<>();
        EmailPresenter presenter = new EmailPresenter(api(Observable.just(answer(0)), sent));
        View view = new View();
        presenter.attachView(view);
        ProfileBody body = ThirdSignUp.builder().setUsername("ann").setEmail("a@x").setType(2).setOpenId("o")
                .setAvatar("").setToken("tok").setName("Ann").setUnionId("un").build();
        presenter.tdLogin(body);
        settle(view, 3);
        ThirdLogin login = (ThirdLogin) sent.get(0);
        assertEquals(2, login.provider());
        assertEquals("o", login.openId());
        assertEquals("tok", login.accessToken());
        assertEquals("un", login.unionId());
        assertEquals("show", view.events.get(0));
        assertEquals("hide", view.events.get(1));
        assertSame(body, view.events.get(2));
    }
}
