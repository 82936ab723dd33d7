package com.alvavia.fr.app.cmpts.api;

import static org.junit.Assert.assertEquals;

import com.alvavia.fr.app.cmpts.login.model.ImmutableJsonResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** How a failed account call reaches the screens: where it failed, and the server's code. */
public class ApiErrorTest {

    @Test
    public void resultCodeFromServerAnswer() {
        ApiError error = new ApiError(ImmutableJsonResult.<String>builder()
                .code(102001).msg("wrong password").build());
        assertEquals(ApiError.TYPE_RESULT, error.getErrorType());
        assertEquals(102001, error.getResultCode());
        assertEquals("wrong password", error.getMessage());
    }

    @Test
    public void errorTypeFromThrowable() {
        assertEquals(ApiError.TYPE_NETWORK, new ApiError(new IOException("offline")).getErrorType());
        assertEquals(ApiError.TYPE_UNKNOWN, new ApiError(new IllegalStateException()).getErrorType());

        HttpException http = new HttpException(Response.error(503,
                ResponseBody.create(MediaType.parse("text/plain"), "down")));
        ApiError server = new ApiError(http);
        assertEquals(ApiError.TYPE_SERVER, server.getErrorType());
        assertEquals(503, server.getResultCode());
    }
}
