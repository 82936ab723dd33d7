/*
 * ResponseHolder that keeps the OnSubscribe that created it, the subscriber, the tag and the
 * parsed method. SIRequestServer's callback path builds one per subscription through create and
 * passes it as the handler method's last argument.
 */
package com.alvavia.fr.library.ipc.request;

import rx.Observable;
import rx.Subscriber;

final class SingleCallback implements ResponseHolder {
    private final Observable.OnSubscribe owner;
    private final Subscriber subscriber;
    private final String tag;
    private final SIRequestMethod method;

    private SingleCallback(Observable.OnSubscribe owner, Subscriber subscriber, String tag, SIRequestMethod method) {
        this.owner = owner;
        this.subscriber = subscriber;
        this.tag = tag;
        this.method = method;
    }

    public static ResponseHolder create(Observable.OnSubscribe owner, Subscriber subscriber, String tag, SIRequestMethod method) {
        return new SingleCallback(owner, subscriber, tag, method);
    }
}
