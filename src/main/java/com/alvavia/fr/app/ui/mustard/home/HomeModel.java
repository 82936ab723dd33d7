/*
 * Sends requests to a remote service over the client manager's Bluetooth-first bridge and reports
 * results through an optional callback. The first two calls share one flow: get the bridge, call
 * the remote method, turn a response whose isSuccess is false into a ProtoException error, then
 * log and notify the ConnectionCallback on both the success and error paths. They return the
 * Subscription so the caller can unsubscribe. stopMirror sends a wakeup on the io scheduler and
 * discards the outcome.
 */
package com.alvavia.fr.app.ui.mustard.home;

import android.os.Build;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BaseMarker;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLConnectedSuccess;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class HomeModel extends BaseMarker {
    /**
     * 1024 * 20 gives 20480.
     */
    public static final Long bufferSize = 1024L * 20;
    private FRMultiTextClientManager clientManager;

    public HomeModel(FRMultiTextClientManager clientManager) {
        this.clientManager = clientManager;
    }

    public Subscription keepActiveCameraClient(ConnectionCallback callback) {
        // A null callback is allowed; the result is then only logged.
        return clientManager.getBluetoothFirstBridge().flatMap(CameraServiceApi::keepActiveCameraClient)
                .flatMap(booleanResponse -> {
                    if(!booleanResponse.isSuccess()){
                        // Raising an error here routes failed responses to the same handler as
                        // transport errors.
                        return Observable.error(new ProtoException(booleanResponse.code,booleanResponse.msg));
                    }
                    return Observable.just(booleanResponse.data);
                }).subscribe(aBoolean -> {
                    TraceLog.logInfo("HomeModel", "keepActiveCameraClient data:%s", aBoolean);
                    // Success and error both report finished as true, so the callback learns only
                    // that the call ended, not how.
                    if (callback != null) {
                        callback.setFinished(true);
                    }
                }, e -> {
                    TraceLog.logDebug("HomeModel", "keepActiveCameraClient error:%s", e);
                    if (callback != null) {
                        callback.setFinished(true);
                    }
                });
    }

    public Subscription clientConnected(ConnectionCallback callback) {
        // The device label is the manufacturer, a space, then the model.
        final LLConnectedSuccess ll = new LLConnectedSuccess(Build.MANUFACTURER + " " + Build.MODEL);
        return clientManager.getBluetoothFirstBridge()
                .flatMap(api -> {
                    // The call's result is converted to an Observable so it can join this flatMap
                    // chain.
                    return api.reportConnectedSuccess(ll).toObservable();
                }).flatMap(data -> {
                    if (!data.isSuccess()) {
                        return Observable.error(new ProtoException(data.code, data.msg));
                    }

                    return Observable.just(data.data);
                }).subscribe(aVoid -> {
                    TraceLog.logInfo("HomeModel", "clientConnected data:%s", aVoid);
                    if (callback != null) {
                        callback.setConnected(true);
                    }
                }, e -> {
                    TraceLog.logDebug("HomeModel", "clientConnected error:%s", e);
                    if (callback != null) {
                        // Unlike setFinished above, the value passed here differs between
                        // outcomes: true on success, false on any error.
                        callback.setConnected(false);
                    }
                });
    }

    public void stopMirror() {
        // first() takes only the first emitted API. onErrorReturn maps any upstream error to null,
        // so onSuccess receives null instead of onError being called.
        clientManager.getBluetoothFirstApi().first()
                .toSingle().flatMap(FRTextApiService::wakeup).subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> null)
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Both methods are empty, so callers override only the ones they need.
     */
    public static class ConnectionCallback {
        public void setConnected(boolean isCntd) {
        }

        public void setFinished(boolean isFinished) {
        }
    }
}
