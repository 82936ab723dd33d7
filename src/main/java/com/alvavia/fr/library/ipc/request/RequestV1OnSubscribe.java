/*
 * Turns one remote request into an Rx stream. On subscription it calls the service's request with
 * a type and payload. The binder callback turns each response into an SIResponse emitted to the
 * subscriber, and completes the subscriber on onEnd. Unsubscribing cancels the remote request
 * through the returned ISICancellable via CancelAction. A RemoteException while sending becomes an
 * onError.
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

public class RequestV1OnSubscribe implements Observable.OnSubscribe {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("simple_ipc", "RequestV1OnSubscribe");
    private int type;
    private byte[] payload;
    private ISIRequestService service;
    private String tag;

    public RequestV1OnSubscribe(String tag, int type, byte[] payload, ISIRequestService service) {
        this.tag = tag;
        this.type = type;
        this.payload = payload;
        this.service = service;
    }

    @Override
    public void call(Object o) {
        // Raw OnSubscribe entry point; the cast relies on Rx passing a Subscriber here.
        subscribe((Subscriber) o);
    }

    public void subscribe(final Subscriber<? super SIResponse<byte[]>> subscriber) {

        try {

            LOG.debug(tag + " send: type=" + type);

            final ISICancellable cancellable = service.request(type, payload, new ISICallback.Stub() {

                @Override
                public void onResponse(int code, String message, byte[] payload) throws RemoteException {

                    SIResponse<byte[]> r = new SIResponse<>();
                    // setFullCode splits the int into a 16-bit code and 8-bit flags; e.g. 0x040001
                    // gives code 1 and flags 4, which marks a stream frame.
                    r.setFullCode(code);
                    r.message = message;
                    r.data = payload;

                    // Both branches emit the response, so failures arrive as onNext items with a
                    // nonzero code, not as onError, and consumers must check isSuccess.
                    if (r.isSuccess()) {
                        RxUtils.emitNext(subscriber, r);
                    } else {
                        RxUtils.emitNext(subscriber, r);
                    }
                }

                @Override
                public void onEnd() throws RemoteException {
                    LOG.debug(tag + " onEnd: type=" + type);

                    RxUtils.emitCompleted(subscriber);
                }
            });

            // If the subscriber is already unsubscribed, Rx's add unsubscribes this new
            // subscription at once, which cancels the remote request right away.
            subscriber.add(rx.subscriptions.Subscriptions.create(CancelAction.create(this, cancellable)));

        } catch (RemoteException e) {
            LOG.warn(tag + " send request failed " + e.getMessage());
            // The error is only emitted while the subscriber is still subscribed.
            if (!subscriber.isUnsubscribed()) {
                RxUtils.emitError(subscriber, new Exception("IPC request failed <- " + e.getMessage(), e));
            }
        }

    }

    /**
     * A null cancellable is skipped, and a RemoteException from cancel is swallowed.
     */
    void unsubscribe(ISICancellable cancellable) {
        LOG.debug(tag + " unsubscribe: type=" + type);

        if (cancellable != null) {
            try {
                cancellable.cancel();
            } catch (RemoteException ignore) {
            }
        }
    }

}
