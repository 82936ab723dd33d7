/*
 * Thin Retrofit client for the Facebook Graph API that returns RxJava Observables parsed with
 * Gson. Requests go through the OkHttpClient passed in, and the nested FacebookService interface
 * declares the endpoints: live video details, the user's groups, pages and events, friend lists
 * and profile pictures.
 */
package com.alvavia.fr.app.cmpts.live;

import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.cmpts.live.bean.FacebookFriendAndListResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookInfosResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookLiveInfoResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookProfilePictureResult;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class FacebookApi {
    private FacebookService service;

    public FacebookApi(OkHttpClient client) {
        // The base URL pins Graph API version 2.8, and relative endpoint paths are resolved
        // beneath it.
        service = new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(client)
                .baseUrl("https://graph.facebook.com/v2.8/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FacebookService.class);
    }


    public Observable<FacebookLiveInfoResult> getLiveInfo(String videoId, String reverse, String after) {
        // reverse fills the comment order, and after, when non-empty, adds a paging cursor:
        // reverse "chronological" with after "abc" gives
        // "live_views,comments.order(chronological).after(abc),reactions...", while an empty or
        // null after leaves .after out. Reactions are always capped at 15, newest first.
        String fields = String.format("live_views,comments.order(%1$s)%2$s,reactions.limit(15).order(reverse_chronological){type,id,name,picture}"
                , reverse
                , TextUtils.isEmpty(after) ? "" : ".after(" + after + ")");
        return service.getLiveInfo(videoId, fields);
    }

    public Observable<String> getUserSquarePicture(String userId) {
        Log.d("FacebookApi", "getUserSquarePicture: " + userId);
        // Any request failure becomes a null emission, so the stream completes normally and
        // subscribers must handle a null URL instead of an onError.
        return service.getProfilePicture(userId, "square")
                .onErrorReturn(throwable -> {
                    Log.e("FacebookApi", "Error get user picture", throwable);
                    return null;
                })
                .map(facebookProfilePictureResult -> {
                    /**
                     * facebook 返回的结果是:
                     * {
                     *   "data": {
                     *      "url": "..."
                     *    }
                     * }
                     */
                    return facebookProfilePictureResult == null || facebookProfilePictureResult.data == null ? null : facebookProfilePictureResult.data.url;
                });
    }

    public Observable<FacebookInfosResult> getInfos() {
        return service.getInfos();
    }

    public Observable<FacebookFriendAndListResult> getFriendsAndLists() {
        return service.getFriendsAndLists();
    }

    interface FacebookService {

        @GET("{live-video-id}")
        Observable<FacebookLiveInfoResult> getLiveInfo(
                @Path("live-video-id") String videoId,
                @Query("fields") String fields);

        /**
         * Paths starting with "/" are resolved by Retrofit from the host root, not beneath the
         * versioned base path.
         */
        @GET("/me?fields=groups{id,privacy,picture,name},accounts{access_token,id,name,picture}, events{id,picture,name}")
        Observable<FacebookInfosResult> getInfos();

        /**
         * redirect=false asks for the picture's metadata as JSON instead of the image itself,
         * which is what FacebookProfilePictureResult parses.
         */
        @GET("{user_id}/picture?redirect=false")
        Observable<FacebookProfilePictureResult> getProfilePicture(@Path("user_id") String userId
                , @Query("type") String type);

        @GET("/me?fields=friendlists{id,name,list_type},friends{id,name,picture}")
        Observable<FacebookFriendAndListResult> getFriendsAndLists();
    }
}
