/*
 * Declares the WeChat OAuth calls as Retrofit GET endpoints that return RxJava Observables.
 * getAccessToken trades a code for a token result, whose accessToken and openid are then what
 * getUserInfo takes to fetch the profile.
 */
package com.alvavia.fr.app.cmpts.login.state;

import com.alvavia.fr.app.cmpts.login.wechat.model.WxAccessTokenResult;
import com.alvavia.fr.app.cmpts.login.wechat.model.WxUserInfoResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 在api 层面上封装WxApi的请求
 */
public interface WxApi {

    @GET("/sns/oauth2/access_token")
    Observable<WxAccessTokenResult> getAccessToken(
            @Query("appid") String appId,
            @Query("secret") String appSecret,
            @Query("code") String code,
            @Query("grant_type") String grandType
    );

    @GET("/sns/userinfo")
    Observable<WxUserInfoResult> getUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openId
    );

}
