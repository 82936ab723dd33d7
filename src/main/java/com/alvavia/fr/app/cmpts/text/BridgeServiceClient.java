/*
 * Implements BridgeInvoker on top of FRTextApiService. A request object is encoded with
 * GenericAdapter for the BridgeAPI's request type and wrapped in a MirrorBridgeRequest with the
 * API's module, command and option. The request is then sent, and the bytes of each reply are
 * decoded into the API's response type. callSingle sends through sendBridgeRequest for one reply,
 * and callObservable sends through sendBridgeRequestStream for a stream of replies. Encoding and
 * decoding failures reach subscribers as error signals instead of being thrown.
 */
package com.alvavia.fr.app.cmpts.text;

import android.util.Log;

import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.proto.GenericAdapter;
import com.alvavia.fr.library.common_io.text.BridgeAPI;
import com.alvavia.fr.library.common_io.text.BridgeInvoker;

import java.nio.ByteBuffer;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

public class BridgeServiceClient implements BridgeInvoker {

    private FRTextApiService apiService;
    /**
     * One codec serves both directions for every call made through this client.
     */
    private GenericAdapter codec;

    public BridgeServiceClient(FRTextApiService service) {
        codec = new GenericAdapter();
        this.apiService = service;
    }

    @Override
    public <T> Single<Response<T>> callSingle(final BridgeAPI api, final Object request) {
        // Nothing is encoded or sent until subscription, because encodeRequest defers its work to
        // Single.create; each new subscription encodes and sends again.
        return encodeRequest(api, request)
                .map(buffer -> new FRTextApiService.MirrorBridgeRequest(api.module, api.command, buffer, api.option))
                .flatMap(apiService::sendBridgeRequest)
                .flatMap(response -> {
                    // Decoding inside flatMap turns its checked exceptions into an error signal
                    // for the subscriber.
                    try {
                        return Single.just(decodeResponse(api, response));
                    } catch (Exception e) {
                        return Single.error(e);
                    }
                });
    }

    @Override
    public <T> Observable<Response<T>> callObservable(BridgeAPI api, Object request) {
        // The encoded request is sent once. Each reply the stream emits is decoded on its own, and
        // a decode error ends the stream.
        return encodeRequest(api, request)
                .map(buffer -> new FRTextApiService.MirrorBridgeRequest(api.module, api.command, buffer, api.option))
                .toObservable()
                .flatMap(apiService::sendBridgeRequestStream)
                .flatMap(response -> {
                    try {
                        return Observable.just(decodeResponse(api, response));
                    } catch (Exception e) {
                        return Observable.error(e);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private <T> Response<T> decodeResponse(BridgeAPI api, Response<byte[]> responseData) throws ProtoException, IllegalAccessException, java.lang.InstantiationException {
        Response<T> result;
        // Failed replies skip decoding and carry only code and msg. Successful ones decode data as
        // api.responseType. The cast is unchecked, so T must match that type or callers fail later
        // with a ClassCastException.
        if (responseData.isSuccess()) {
            T payload = (T) codec.decode(api.responseType, responseData.data);
            result = Response.success(payload);
        } else {
            result = Response.fail(responseData.code, responseData.msg);
        }
        return result;
    }

    private Single<ByteData> encodeRequest(BridgeAPI api, Object request) {
        return Single.create(new Single.OnSubscribe<ByteData>() {
            @Override
            public void call(SingleSubscriber<? super ByteData> subscriber) {
                ByteData output = new ByteData();
                // With a null requestType an empty ByteData is sent and request is ignored.
                if (api.requestType != null) {
                    try {
                        output.add(ByteBuffer.wrap(codec.encode(api.requestType, request)));
                    } catch (Exception e) {
                        Log.w("FRBridgeServiceClient", "sendRequest: encode failed");
                        subscriber.onError(new Exception("encode failed", e));
                        // return keeps onSuccess from following the error.
                        return;
                    }
                }
                subscriber.onSuccess(output);
            }
        });
    }
}
