/*
 * Rx helpers: a transformer that logs a stream's lifecycle, and emit methods that deliver a signal
 * only to a subscriber that is still subscribed and report whether it was delivered.
 */
package com.alvavia.fr.library.common_io.base;

import android.util.Log;

import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class RxUtils {
    /**
     * Emits a single null Void and then completes.
     */
    public static final Observable<Void> EMPTY = Observable.just((Void) null);

    /**
     * Adds debug logging under tag RxUtils without altering the stream: a start line on subscribe,
     * one success line per item, and a failure line per error.
     */
    public static <T> Observable.Transformer<T, T> logging(final String tag) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return log(observable);
            }

            public Observable<T> log(Observable<T> observable) {
                return observable
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                Log.d("RxUtils", tag + ": start.");
                            }
                        })
                        .doOnNext(new Action1<T>() {
                            @Override
                            public void call(T result) {
                                // No space follows the period, so tag login with item ok logs
                                // "login: success.ok"; a null item logs nothing after the period.
                                Log.d("RxUtils", tag + ": success." + (result != null ? result.toString() : ""));
                            }
                        })
                        .doOnError(new Action1() {
                            @Override
                            public void call(Object o) {
                                logFailure((Throwable) o);
                            }

                            // A null message is logged as empty text, so an IllegalStateException
                            // with no message ends the line with "IllegalStateException: ".
                            public void logFailure(Throwable e) {
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "";
                                }
                                Log.d("RxUtils", tag + ": failed  " + e.getClass().getSimpleName() + ": " + message);
                            }
                        });
            }
        };
    }

    /**
     * Returns true when the item was passed on, and false when the subscriber had already
     * unsubscribed and nothing was sent.
     */
    public static <T> boolean emitNext(Subscriber<? super T> subscriber, T t) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(t);
            return true;
        } else {
            return false;
        }
    }

    public static boolean emitError(Subscriber<?> subscriber, Throwable e) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
            return true;
        } else {
            return false;
        }
    }

    public static boolean emitCompleted(Subscriber<?> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A single unsubscribe check covers both onNext and onCompleted.
     */
    public static <T> boolean emitNextAndComplete(Subscriber<? super T> subscriber, T t) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(t);
            subscriber.onCompleted();
            return true;
        } else {
            return false;
        }
    }

    /**
     * SingleSubscriber counterpart of emitError, with the same true-or-false result.
     */
    public static boolean emitFailure(SingleSubscriber<?> single, Throwable e) {
        if (!single.isUnsubscribed()) {
            single.onError(e);
            return true;
        } else {
            return false;
        }
    }

    /**
     * SingleSubscriber counterpart of emitNextAndComplete, where onSuccess is the single terminal
     * signal.
     */
    public static <T> boolean emitSuccess(SingleSubscriber<? super T> single, T t) {
        if (!single.isUnsubscribed()) {
            single.onSuccess(t);
            return true;
        } else {
            return false;
        }
    }
}
