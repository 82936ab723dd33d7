package com.alvavia.fr.app.cmpts.login.cache;

import com.alvavia.fr.app.cmpts.login.weibo.model.WeiboUserInfo;

import retrofit2.b.f;
import retrofit2.b.t;

import rx.d_2;

/**
 * Sends access_token and uid under those names and returns WeiboUserInfo directly, without
 * GenericValue.
 */
public interface WeiboApi {
    @f(a = "/users/show.json")
    d_2<WeiboUserInfo> getWeiboUserInfo(@t(a = "access_token") String accessToken, @t(a = "uid") String uid);
}
