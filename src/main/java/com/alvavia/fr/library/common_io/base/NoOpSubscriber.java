package com.alvavia.fr.library.common_io.base;

import rx.Subscriber;

/**
 * Subscribes only to start a stream; drops its items, its end and its error.
 */
public class NoOpSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
