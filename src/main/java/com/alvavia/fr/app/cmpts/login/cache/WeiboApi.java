/*
 * Retrofit call that fetches a Weibo user's profile by token and uid.
 */
package com.alvavia.fr.app.cmpts.login.cache;

import com.alvavia.fr.app.cmpts.login.weibo.model.WeiboUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeiboApi {
    /**
     * The leading slash resolves against the base URL's host root.
     */
    @GET("/users/show.json")
    Observable<WeiboUserInfo> getWeiboUserInfo(@Query("access_token") String accessToken, @Query("uid") String uid);
}
