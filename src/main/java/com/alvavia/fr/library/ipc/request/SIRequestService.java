/*
 * Bound service base that answers binder requests by running each one through an Rx pipeline into
 * an SIRequestServer cached per subclass. requestInternal loads the server on the computation
 * scheduler and asks it for the request's observable. Responses, errors and completion are
 * forwarded to the caller's ISICallback on the io scheduler. Each call gets a RequestSession
 * holding its subscription, a death recipient and an ISICancellable, so that a caller's cancel or
 * binder death unsubscribes the pipeline. Subclasses supply the request handler and may replace
 * the default codec.
 */
package com.alvavia.fr.library.ipc.request;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.proto.Adapter;
import com.alvavia.fr.library.common_io.proto.GenericAdapter;
import com.alvavia.fr.library.ipc.ISICallback;
import com.alvavia.fr.library.ipc.ISICancellable;
import com.alvavia.fr.library.ipc.ISIRequestService;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public abstract class SIRequestService extends Service {

    static final Logger LOG = LoggerRegistry.getInstance().getLogger("simple_ipc", "SIRequestService");

    /**
     * Servers are cached per concrete service class in a static map, so every instance of the same
     * subclass in the process shares one server with its codec and handler.
     */
    private static final HashMap<Class<?>, SIRequestServer> sessionCache = new HashMap<>();

    /**
     * Simple class name of the concrete subclass, used as the log tag when a request fails.
     */
    public final String serviceName = getClass().getSimpleName();

    private IBinder binder = new ISIRequestService.Stub() {
        @Override
        public ISICancellable request(int type, byte[] data, ISICallback callback) throws RemoteException {
            // Plain requests get the fixed session tag "session<>"; requestWithSessionTag passes
            // the caller's tag through instead.
            return requestInternal("session<>", type, data, callback);
        }

        @Override
        public ISICancellable requestWithSessionTag(String sessionTag, int type, byte[] data, ISICallback callback) throws RemoteException {
            return requestInternal(sessionTag, type, data, callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private ISICancellable requestInternal(String sessionTag, int type, byte[] data, final ISICallback callback) {

        RequestSession requestSession = new RequestSession();

        LOG.debug("request: " + type);

        // Subscribing here starts the work at once. The server is fetched on a computation thread
        // and turned into the request's observable, and results are delivered on an io thread. The
        // subscription is stored so that cancel and binder death can unsubscribe it.
        requestSession.subscription = loadProvider()
                .flatMap(ServiceRequestFunc.create(sessionTag, type, data))
                .observeOn(Schedulers.io())
                .doOnSubscribe(CallbackStartAction.create(callback, requestSession))
                .doOnUnsubscribe(CallbackEndAction.create(callback, requestSession))
                .subscribe(
                        CallbackResponseAction.create(callback, requestSession),
                        CallbackErrorAction.create(this, callback),
                        CompleteAction.create(callback)
                );

        // The cancellable goes back to the caller immediately, before any response arrives.
        return requestSession.cancellable;
    }

    static Observable requestFromServer(String sessionTag, int type, byte[] data, SIRequestServer server) {
        // Passes the tag, type and bytes straight to the server's request.
        return server.request(sessionTag, type, data);
    }

    /**
     * Linking throws RemoteException if the caller has already died; that is ignored, and such a
     * session then gets no death callback.
     */
    static void linkCallbackDeath(ISICallback callback, RequestSession requestSession) {
        try {
            callback.asBinder().linkToDeath(requestSession.deathRecipient, 0);
        } catch (RemoteException e) {
        }
    }

    static void unlinkCallbackDeath(ISICallback callback, RequestSession requestSession) {
        callback.asBinder().unlinkToDeath(requestSession.deathRecipient, 0);
    }

    /**
     * A failed response is logged but still sent to the caller. If the callback throws, e.g.
     * because the caller's process is gone, the whole request subscription is unsubscribed.
     */
    static void deliverResponse(ISICallback callback, RequestSession requestSession, SIResponse response) {
        if (!response.isSuccess()) {
            LOG.warn("request: failed, code=" + response.code + ", msg=" + response.message);
        }

        try {
            // getFullCode packs code and flags into one int, e.g. code 3 with flags 1 sends
            // 0x010003; data is cast to a byte array.
            callback.onResponse(response.getFullCode(), response.message, (byte[]) response.data);
        } catch (Exception e) {
            LOG.error("handleRequest: onResponse", e);
            if (requestSession.subscription != null) {
                requestSession.subscription.unsubscribe();
            }
        }
    }

    /**
     * Errors reach the caller as a response with code -5 and an empty payload, followed by onEnd;
     * a failure to reach the caller is only logged.
     */
    void onRequestError(ISICallback callback, Throwable e) {

        try {
            callback.onResponse(-5, e.getMessage(), new byte[]{});
            callback.onEnd();
        } catch (Exception e1) {
            LOG.error("handleRequest: onError", e1);
        }

        Log.w(serviceName, "request: failed", e);
    }

    /**
     * Ends the caller's stream; an exception from the callback is logged, not rethrown.
     */
    static void completeRequest(ISICallback callback) {
        try {
            LOG.verbose("request: complete");
            callback.onEnd();
        } catch (Exception e) {
            LOG.error("handleRequest: onEnd", e);
        }
    }

    /**
     * fromCallable defers getProvider until subscription and runs it on the computation scheduler,
     * keyed by the runtime subclass.
     */
    public Observable<SIRequestServer> loadProvider() {
        return Observable.fromCallable(ServiceCallable.create(this, this.getClass()))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Double-checked lookup: a cache hit skips the lock, and the second get inside the lock keeps
     * two threads from each building a server for the same class.
     */
    SIRequestServer getProvider(Class clazz) {
        SIRequestServer server = sessionCache.get(clazz);
        if (server == null) {
            synchronized (sessionCache) {
                server = sessionCache.get(clazz);
                if (server == null) {

                    // Codec and handler are created from the application context, not from this
                    // service instance.
                    server = new SIRequestServer();
                    server.setCodec(createCodec(getApplicationContext()));
                    server.setRequestHandler(createServiceHandler(getApplicationContext()));

                    sessionCache.put(clazz, server);
                }
            }
        }

        return server;
    }

    protected Adapter createCodec(Context context) {
        return new GenericAdapter();
    }

    protected abstract Object createServiceHandler(Context context);

    /**
     * Per-request state shared by the pipeline, the caller's cancel calls and the death
     * notification; subscription is assigned only after subscribe returns.
     */
    class RequestSession {

        Subscription subscription;

        IBinder.DeathRecipient deathRecipient = SessionDeathRecipient.create(this);

        /**
         * Returned over binder to the caller. cancel unsubscribes the pipeline, and does nothing
         * while subscription is still null.
         */
        ISICancellable cancellable = new ISICancellable.Stub() {

            @Override
            public void cancel() throws RemoteException {
                LOG.verbose("cancel: ");
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        };

        /**
         * Runs when the caller's binder dies and, like cancel, unsubscribes the pipeline if one is
         * set.
         */
        void onBinderDied() {
            LOG.debug("DeathRecipient: ");

            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }


}
