/*
 * Holds the exceptions used for device responses and an Rx transformer that unwraps Response
 * objects. responseTransformer emits response.data for a successful response. A failed one becomes
 * an error: AuthorizationException when it reports an authorization failure, ResponseException
 * otherwise. BtMismatchException is a NeedConfigNetworkException, so handlers for the latter also
 * catch it.
 */
package com.alvavia.fr.app.cmpts.bluetooth;

import com.alvavia.fr.library.common_io.base.Response;

import rx.Observable;

public class RxBluetoothResponse {

    public static class NoIpException extends Exception {

    }

    public static class ResponseException extends Exception {
        public Response resp;

        public ResponseException(Response resp) {
            // The message is resp.toString(), so a null resp throws NullPointerException here.
            super(resp.toString());
            this.resp = resp;
        }

        public ResponseException() {
        }
    }

    /**
     * Because this extends ResponseException, a catch of ResponseException also takes
     * authorization failures.
     */
    public static class AuthorizationException extends ResponseException {

        public AuthorizationException(Response resp) {
            super(resp);
        }

        public AuthorizationException() {
        }
    }

    public static class NeedConfigNetworkException extends Exception {

    }

    public static <T> Observable.Transformer<Response<T>, T> responseTransformer() {
        return observable -> observable.flatMap(response -> {
            if (response.isSuccess()) {
                return Observable.just(response.data);
            } else {
                // Checked only for unsuccessful responses; it picks the narrower exception before
                // falling back to ResponseException.
                if (response.isAuthorizationFailed()) {
                    return Observable.error(new AuthorizationException(response));
                } else {
                    return Observable.error(new ResponseException(response));
                }
            }
        });
    }

    public static class BtMismatchException extends NeedConfigNetworkException {

    }
}
