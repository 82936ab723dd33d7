/*
 * Declares calls that send a request for a BridgeAPI and deliver the typed Response as a stream or
 * as one value.
 */
package com.alvavia.fr.library.common_io.text;

import com.alvavia.fr.library.common_io.base.Response;

import rx.Observable;
import rx.Single;

public interface BridgeInvoker {
    <T> Observable<Response<T>> callObservable(BridgeAPI bridgeAPI, Object request);

    <T> Single<Response<T>> callSingle(BridgeAPI bridgeAPI, Object request);
}
