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
     * 1024 * 20 = 20480.
     */
    public static final Long bufferSize = 1024L * 20;
    private FRMultiTextClientManager clientManager;

    public HomeModel(FRMultiTextClientManager clientManager) {
        this.clientManager = clientManager;
    }

    /**
     * Completion is signalled the same way on success and on error, so callers only learn that the
     * check ended, not its outcome. A null callback is allowed.
     */
    public Subscription keepActiveCameraClient(ConnectionCallback callback) {
        return clientManager.getBluetoothFirstBridge().c(CameraServiceApi::isFeatureEnabled)
                .c(booleanResponse -> {
                    if(!booleanResponse.isSuccess()){
                        // An unsuccessful response becomes a ProtoException with its code and
                        // message instead of passing its data on.
                        return Observable.a(new ProtoException(booleanResponse.code,booleanResponse.msg));
                    }
                    return Observable.a(booleanResponse.data);
                }).a(aBoolean -> {
                    TraceLog.logInfo("HomeModel", "keepActiveCameraClient data:%s", aBoolean);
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

    /**
     * The callback gets true on success and false on any error. A null callback is allowed.
     */
    public Subscription clientConnected(ConnectionCallback callback) {
        // The device label is manufacturer and model joined by one space, for example "Acme" and
        // "X1" give "Acme X1".
        final LLConnectedSuccess ll = new LLConnectedSuccess(Build.MANUFACTURER + " " + Build.MODEL);
        return clientManager.getBluetoothFirstBridge()
                .c(api -> {
                    return api.reportConnectedSuccess(ll).a();
                }).c(data -> {
                    if (!data.isSuccess()) {
                        return Observable.a(new ProtoException(data.code, data.msg));
                    }

                    return Observable.a(data.data);
                }).a(aVoid -> {
                    TraceLog.logInfo("HomeModel", "clientConnected data:%s", aVoid);
                    if (callback != null) {
                        callback.setConnected(true);
                    }
                }, e -> {
                    TraceLog.logDebug("HomeModel", "clientConnected error:%s", e);
                    if (callback != null) {
                        callback.setConnected(false);
                    }
                });
    }

    public void refresh() {
        // Both results are dropped, so the caller gets no signal that the mirror stopped.
        clientManager.getBluetoothFirstApi().g()
                .a().a(FRTextApiService::stopMirror).b(Schedulers.io())
                .d(throwable -> null)
                .a(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Both hooks do nothing by default. Override only the ones needed.
     */
    public static class ConnectionCallback {
        public void setConnected(boolean isCntd) {
        }

        public void setFinished(boolean isFinished) {
        }
    }
}
