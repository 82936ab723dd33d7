/*
 * Pairs an RxJava subscription with a connection mode string, so the connection can be torn down
 * through release and its mode tested against "tcp", "btc" or "rtc".
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.text.TextUtils;

import rx.Subscription;

public class ConnectionHolder {

    private String mode;
    private Subscription subscription;

    public ConnectionHolder(Subscription subscription,String mode){
        this.subscription = subscription;
        this.mode = mode;
    }

    public void release(){
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        subscription = null;
    }

    /**
     * A holder counts as released when no subscription is held or the one held is already
     * unsubscribed, so repeated release calls change nothing.
     */
    public boolean isReleased(){
        return subscription == null || subscription.isUnsubscribed();
    }

    public boolean isTcp(){
        return TextUtils.equals(mode, "tcp");
    }

    public boolean isBtc(){
        return TextUtils.equals(mode, "btc");
    }

    public boolean isRtc(){
        return TextUtils.equals(mode, "rtc");
    }

}
