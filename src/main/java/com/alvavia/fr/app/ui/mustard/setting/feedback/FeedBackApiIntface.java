/*
 * Retrofit declarations for the feedback flow: create a record, POST the multipart zip to a given
 * URL, and GET a confirmation URL.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

public interface FeedBackApiIntface {

    @POST("/feedback/v2/client/new")
    Observable<FileUploadResponseResult> submitFeedback(
            @Body FileUploadRequestInfo requestInfo
    );

    @GET
    Observable<BaseResult> uploadLogFileSuccess(
            @Url String url
    );

    /**
     * Returning Response lets the caller check the HTTP status itself instead of receiving an
     * error.
     */
    @Multipart
    @POST
    Observable<Response<ResponseBody>> uploadLogFileNew(
            @Url String endpoint,
            @PartMap Map<String, RequestBody> map
    );
}
