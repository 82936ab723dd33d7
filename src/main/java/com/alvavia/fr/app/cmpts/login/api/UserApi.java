package com.alvavia.fr.app.cmpts.login.api;

import com.alvavia.fr.app.cmpts.login.model.EmailCheck;
import com.alvavia.fr.app.cmpts.login.model.EmailLogin;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.login.model.KeyValuePair;
import com.alvavia.fr.app.cmpts.login.model.NicknameBody;
import com.alvavia.fr.app.cmpts.login.model.PasswordBody;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.TpLoginBody;
import com.alvavia.fr.app.cmpts.login.model.UnbindBody;
import com.alvavia.fr.app.cmpts.login.model.Value2;

import retrofit2.b.f;
import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.p;
import retrofit2.b.s;
import retrofit2.b.t;

import rx.d_2;

/**
 * Endpoints under user/ take the user id and access token. The auth/ endpoints send only a request
 * body, with no id or token.
 */
public interface UserApi {

    @f(a = "user/{id}/profile")
    d_2<GenericValue<Session>> getProfile(
            @s(a = "id") int id,
            @t(a = "access_token") String accessToken
    );

    @p(a = "user/{id}/profile/nickname")
    d_2<GenericValue<Session>> updateNickname(
            @s(a = "id") int id,
            @t(a = "access_token") String accessToken,
            @retrofit2.b.a_2 NicknameBody body
    );

    /**
     * Bind and third-party signup both send a ProfileBody.
     */
    @o(a = "user/{id}/bind")
    d_2<GenericValue<Session>> bindAccount(
            @s(a = "id") int id,
            @t(a = "access_token") String accessToken,
            @retrofit2.b.a_2 ProfileBody body
    );

    @o(a = "user/{id}/unbind")
    d_2<GenericValue<Session>> unbindAccount(
            @s(a = "id") int id,
            @t(a = "access_token") String accessToken,
            @retrofit2.b.a_2 UnbindBody body
    );


    @p(a = "user/{id}/profile/password")
    d_2<GenericValue<Session>> updatePassword(
            @s(a = "id") int id,
            @t(a = "access_token") String accessToken,
            @retrofit2.b.a_2 PasswordBody body
    );

    /**
     * Unlike the other profile calls, the avatar goes as an okhttp3.v.b_2 part, not a body model.
     */
    @l
    @o(a = "user/{id}/profile/avatar")
    d_2<GenericValue<Session>> uploadAvatar(
            @s(a = "id") int id,
            @t(a = "access_token") String accessToken,
            @retrofit2.b.q okhttp3.v.b_2 part
    );

    /**
     * The two check endpoints return GenericValue<String>; every other call returns
     * GenericValue<Session>.
     */
    @o(a = "auth/check/email")
    d_2<GenericValue<String>> checkEmail(@retrofit2.b.a_2 EmailCheck value);

    @o(a = "auth/check/username")
    d_2<GenericValue<String>> checkUsername(@retrofit2.b.a_2 Value2 value);

    @o(a = "auth/signup/email")
    d_2<GenericValue<Session>> signupEmail(@retrofit2.b.a_2 EmailLogin body);

    @o(a = "auth/login")
    d_2<GenericValue<Session>> login(@retrofit2.b.a_2 KeyValuePair credential);

    @o(a = "auth/tp_login")
    d_2<GenericValue<Session>> tpLogin(@retrofit2.b.a_2 TpLoginBody receipt);

    @o(a = "auth/signup/tp")
    d_2<GenericValue<Session>> signupTp(@retrofit2.b.a_2 ProfileBody profile);

}
