package com.alvavia.fr.app.ui.mustard.base.lib;

import rx.Observable;

/**
 * An observable together with the protocol (transport) it runs over, e.g. "tcp", "btc" or "rtc".
 */
public class TaggedObservable<T> {

    private final Observable<T> observable;

    private final String protocol;

    public TaggedObservable(Observable<T> observable, String protocol) {
        this.observable = observable;
        this.protocol = protocol;
    }

    public Observable<T> getObservable() {
        return observable;
    }

    public String getProtocol() {
        return protocol;
    }
}
