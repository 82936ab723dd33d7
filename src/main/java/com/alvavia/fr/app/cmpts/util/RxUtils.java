package com.alvavia.fr.app.cmpts.util;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scheduling and unsubscribing helpers for the app's Rx chains.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Work on the IO scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work on the computation scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Like unsubscribe, but an exception thrown while unsubscribing is only logged.
     */
    public static void unsubscribeQuietly(Subscription subscription) {
        try {
            unsubscribe(subscription);
        } catch (Exception e) {
            timber.log.Timber.w(e, "unsubscribe failed");
        }
    }

    /**
     * Emits the value and completes, unless the subscriber has gone.
     */
    public static <T> void emitSuccessIfSubscribed(Subscriber<? super T> subscriber, T value) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(value);
            subscriber.onCompleted();
        }
    }
}
