/*
 * Bridges one remote request into an Rx stream. On each subscription it sends tag, type and data
 * through the ISIRequestService and relays the remote callback to the subscriber. Every onResponse
 * emits a byte-array SIResponse, success or not, and onEnd completes the stream. Unsubscribing
 * cancels the remote request through the ISICancellable the send returns.
 */
package com.alvavia.fr.library.ipc.request;

import android.os.RemoteException;

import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.ipc.ISICallback;
import com.alvavia.fr.library.ipc.ISICancellable;
import com.alvavia.fr.library.ipc.ISIRequestService;
import com.alvavia.fr.library.common_io.base.RxUtils;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class SIRequestOnSubscribe implements Observable.OnSubscribe<SIResponse<byte[]>> {
    private static final Logger log = LoggerRegistry.getInstance().getLogger("simple_ipc", "SIRequestOnSubscribe");

    private String tag;
    private int type;
    private byte[] data;

    private ISIRequestService service;

    public SIRequestOnSubscribe(String tag, int type, byte[] data, ISIRequestService service) {
        this.tag = tag;
        this.type = type;
        this.data = data;
        this.service = service;
    }

    @Override
    public void call(Subscriber subscriber) {
        subscribe(subscriber);
    }

    /**
     * A new remote request is sent for each subscription, so subscribing again repeats it. A
     * RemoteException from sending is turned into a wrapped error only while the subscriber is
     * still subscribed.
     */
    public void subscribe(Subscriber<? super SIResponse<byte[]>> subscriber) {
        try {
            log.debug(tag + "send: type=" + type);
            final ISICancellable cancellable = service.requestWithSessionTag(tag, type, data, new ISICallback.Stub() {
                @Override
                public void onResponse(int code, String message, byte[] data) {
                    // setFullCode receives the whole code from the remote side. The response is
                    // emitted in both branches, so failure codes reach the subscriber as values
                    // rather than as errors.
                    SIResponse<byte[]> response = new SIResponse<>();
                    response.setFullCode(code);
                    response.message = message;
                    response.data = data;
                    if (response.isSuccess()) {
                        RxUtils.emitNext(subscriber, response);
                    } else {
                        RxUtils.emitNext(subscriber, response);
                    }
                }

                @Override
                public void onEnd() {
                    log.debug(tag + " onEnd: type=" + type);
                    RxUtils.emitCompleted(subscriber);
                }
            });
            // Registered only after the send returns; a later unsubscribe then cancels the remote
            // request.
            subscriber.add(Subscriptions.create(() -> unsubscribe(cancellable)));
        } catch (RemoteException e) {
            log.warn(tag + " send request failed " + e.getMessage());
            if (!subscriber.isUnsubscribed()) {
                RxUtils.emitError(subscriber, new Exception("IPC request failed <- " + e.getMessage(), e));
            }
        }
    }

    /**
     * A null cancellable is skipped, and a RemoteException from cancel is dropped, so
     * unsubscribing does not surface remote failures.
     */
    void unsubscribe(ISICancellable cancellable) {
        log.debug(tag + " unsubscribe: type=" + type);
        if (cancellable != null) {
            try {
                cancellable.cancel();
            } catch (RemoteException ignore) {
            }
        }
    }
}
