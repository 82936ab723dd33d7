/*
 * Declares the account service's Retrofit endpoints as RxJava Observables, with each answer
 * wrapped in GenericValue. Calls on an existing account put the numeric user id in the path and
 * the access token in the query string. The auth calls take only a JSON body. Most answers carry a
 * Session; the two check calls carry a String instead.
 */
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
import com.alvavia.fr.app.cmpts.login.model.UsernameBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * A plain GET with no body, so the id and the token make up the whole request.
     */
    @GET("user/{id}/profile")
    Observable<GenericValue<Session>> getProfile(
            @Path("id") int id,
            @Query("access_token") String accessToken
    );

    /**
     * PUT changes only the nickname, but the reply holds the whole Session rather than just the
     * changed field.
     */
    @PUT("user/{id}/profile/nickname")
    Observable<GenericValue<Session>> updateNickname(
            @Path("id") int id,
            @Query("access_token") String accessToken,
            @retrofit2.http.Body NicknameBody body
    );

    /**
     * Links another login provider to the account. It sends a ProfileBody, the same type that
     * signupTp sends.
     */
    @POST("user/{id}/bind")
    Observable<GenericValue<Session>> bindAccount(
            @Path("id") int id,
            @Query("access_token") String accessToken,
            @retrofit2.http.Body ProfileBody body
    );

    /**
     * Detaches the provider chosen by the provider code in UnbindBody.
     */
    @POST("user/{id}/unbind")
    Observable<GenericValue<Session>> unbindAccount(
            @Path("id") int id,
            @Query("access_token") String accessToken,
            @retrofit2.http.Body UnbindBody body
    );


    /**
     * The body carries both the old and the new password.
     */
    @PUT("user/{id}/profile/password")
    Observable<GenericValue<Session>> updatePassword(
            @Path("id") int id,
            @Query("access_token") String accessToken,
            @retrofit2.http.Body PasswordBody body
    );

    /**
     * Unlike the other profile calls, the avatar goes as an okhttp3.MultipartBody.Part, not a body model.
     */
    @Multipart
    @POST("user/{id}/profile/avatar")
    Observable<GenericValue<Session>> uploadAvatar(
            @Path("id") int id,
            @Query("access_token") String accessToken,
            @retrofit2.http.Part okhttp3.MultipartBody.Part part
    );

    /**
     * Checks an address before signup; the answer is a String, not a Session.
     */
    @POST("auth/check/email")
    Observable<GenericValue<String>> checkEmail(@retrofit2.http.Body EmailCheck value);

    /**
     * Asks the server about a username; UsernameValidator's length rule is only a local check.
     */
    @POST("auth/check/username")
    Observable<GenericValue<String>> checkUsername(@retrofit2.http.Body UsernameBody value);

    /**
     * Creates an account from an EmailLogin and returns its first Session.
     */
    @POST("auth/signup/email")
    Observable<GenericValue<Session>> signupEmail(@retrofit2.http.Body EmailLogin body);

    /**
     * Credentials go as one KeyValuePair, so no user id or token is needed before login.
     */
    @POST("auth/login")
    Observable<GenericValue<Session>> login(@retrofit2.http.Body KeyValuePair credential);

    /**
     * Logs in with a third-party receipt: the provider code, open id, access token and union id
     * from TpLoginBody.
     */
    @POST("auth/tp_login")
    Observable<GenericValue<Session>> tpLogin(@retrofit2.http.Body TpLoginBody receipt);

    /**
     * Creates an account for a third-party user from a ProfileBody.
     */
    @POST("auth/signup/tp")
    Observable<GenericValue<Session>> signupTp(@retrofit2.http.Body ProfileBody profile);

}
