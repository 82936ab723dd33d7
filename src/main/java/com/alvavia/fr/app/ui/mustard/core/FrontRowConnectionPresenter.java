/*
 * Keeps one native connection to the front-row device open while TCP is on and no disconnect is
 * expected. keepFrontRowConnected opens the connection through the client manager's first
 * Bluetooth bridge. The resulting stream emits once, when the connection ends. When the stream
 * ends or fails, the subscription handle is cleared, a disconnect reason may be stored on the
 * shared client manager, and the attached view is asked to refresh. The subscription handle is
 * what stops a second connection from starting, so it must be cleared before a reconnect can
 * happen.
 */
package com.alvavia.fr.app.ui.mustard.core;

import android.content.Context;
import android.os.Build;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.models.LLNativeConnection;
import com.alvavia.fr.models.LLNativeDisconnection;

import org.apache.log4j.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

class FrontRowConnectionPresenter extends BasePresenter<FrontRowConnectionView>{
    /**
     * Shared client manager from the app component; its expected-disconnect flag, TCP flag and
     * disconnect reason are read and written here.
     */
    private FRMultiTextClientManager clientManager;
    private Context context;
    /**
     * Handle of the running connection stream; null when none is active.
     */
    private Subscription subscription;

    FrontRowConnectionPresenter(Context context){
        this.context = context;
        clientManager = App.getAppComponent(context).getMultiTextClientManager();
    }

    // Sends the native connection request and emits the disconnection once the connection ends.
    private Observable<LLNativeDisconnection> connectFrontRow(){
        // The device name sent with the request is Build.MANUFACTURER and Build.MODEL joined by
        // one space.
        return clientManager.getBluetoothFirstBridge()
                .flatMap(client -> client.connectNative(new LLNativeConnection(Build.MANUFACTURER + " " + Build.MODEL))
                        .asObservable())
                .flatMap(llNativeDisconnectionResponse -> {

                    // A successful response carries the disconnection payload in data; otherwise
                    // its code and msg become a ProtoException, so the subscriber's error branch
                    // handles it.
                    if(llNativeDisconnectionResponse.isSuccess()){
                        return Observable.just(llNativeDisconnectionResponse.data);
                    }

                    ProtoException exception = new ProtoException(llNativeDisconnectionResponse.code, llNativeDisconnectionResponse.msg);

                    return Observable.error(exception);
                });
    }

    /**
     * Teardown entry point; it only cancels the connection stream.
     */
    void release(){
        unsubscribe();
    }

    boolean isSubscribed(){
        // True only while a handle exists and has not been cancelled, so a finished stream counts
        // as not subscribed.
        return subscription!=null && !subscription.isUnsubscribed();
    }

    void unsubscribe(){
        if(isSubscribed()){
            subscription.unsubscribe();
        }
        // Clearing the field even when already unsubscribed makes isSubscribed return false, so
        // keepFrontRowConnected can start a fresh connection.
        subscription = null;
    }

    /**
     * Starts a connection only when no disconnect is expected, TCP is on and no stream is running;
     * otherwise it does nothing, so repeated calls start at most one stream.
     */
    void keepFrontRowConnected(){
        boolean isDisconnected = clientManager.isExpectedDisconnect();
        boolean isWifiOn = clientManager.isTcpOn();
        boolean isSubscribed = isSubscribed();

        if(!isDisconnected && isWifiOn && !isSubscribed) {
            // isSubscribed was false here, so this only drops a stale finished handle.
            unsubscribe();
            Logger.getLogger("CenterProcessPresenter").info("call keepFrontRowConnected");
            // Results are delivered on the Android main thread, so the view callbacks below run
            // there.
            subscription = connectFrontRow()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disconnection -> {
                        Logger.getLogger("CenterProcessPresenter").info("keepFrontRowConnected reason=" + disconnection.reason);
                        // The connection has ended, so the handle is cleared first; a later
                        // keepFrontRowConnected call can then reconnect.
                        unsubscribe();
                        clientManager.setDisconnectReason(disconnection.reason);
                        // The view is refreshed only when, after the reason is stored, the manager
                        // reports an expected disconnect.
                        runIfAttached(()->{
                            if(clientManager.isExpectedDisconnect()){
                                view.refresh();
                            }
                        });
                    },error -> {
                        Logger.getLogger("CenterProcessPresenter").info("keepFrontRowConnected error="+error.getMessage());
                        unsubscribe();
                        runIfAttached(()->{
                            // An end-of-stream error while no disconnect was expected is treated
                            // as a manual disconnect: "manual" is stored and the view refreshed;
                            // any other error only clears the handle.
                            if(!clientManager.isExpectedDisconnect() && BaseFunc.isEndOfStream(error)) {
                                clientManager.setDisconnectReason("manual");
                                view.refresh();
                            }
                        });
                    });
            addSubscription(subscription);
        }
    }
}
