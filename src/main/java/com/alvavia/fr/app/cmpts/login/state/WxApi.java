package com.alvavia.fr.app.cmpts.login.state;

import com.alvavia.fr.app.cmpts.login.wechat.model.WxAccessTokenResult;
import com.alvavia.fr.app.cmpts.login.wechat.model.WxUserInfoResult;

import retrofit2.b.f;
import retrofit2.b.t;

import rx.d_2;

/**
 * 在api 层面上封装WxApi的请求
 */
public interface WxApi {

    /**
     * getAccessToken returns a WxAccessTokenResult, which holds the accessToken and openid that
     * getUserInfo takes.
     */
    @f(a = "/sns/oauth2/access_token")
    d_2<WxAccessTokenResult> getAccessToken(
            @t(a = "appid") String appId,
            @t(a = "secret") String appSecret,
            @t(a = "code") String code,
            @t(a = "grant_type") String grandType
    );

    /**
     * Both arguments can be taken from a WxAccessTokenResult: accessToken() and openid().
     */
    @f(a = "/sns/userinfo")
    d_2<WxUserInfoResult> getUserInfo(
            @t(a = "access_token") String accessToken,
            @t(a = "openid") String openId
    );

}
