/*
 * Adapts Retrofit callbacks to a single onSuccess method. A body, a missing body (as Retrofit
 * gives for error statuses) and a transport failure each arrive as a Response; the last two are
 * built with Response.fail and RESPONSE_CODE_FAIL_UNKNOWN.
 */
package com.alvavia.fr.app.cmpts;

import com.alvavia.fr.library.common_io.base.Response;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class ResponseCallback<T> implements Callback<Response<T>> {

    @Override
    public final void onResponse(Call<Response<T>> call, retrofit2.Response<Response<T>> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onSuccess(Response.fail(Response.RESPONSE_CODE_FAIL_UNKNOWN, "wrong responce code: " + response.code()));
        }
    }

    @Override
    public final void onFailure(Call<Response<T>> call, Throwable t) {
        onSuccess(Response.fail(Response.RESPONSE_CODE_FAIL_UNKNOWN, "failed: " + t.getMessage()));
    }

    public abstract void onSuccess(Response<T> response);
}
