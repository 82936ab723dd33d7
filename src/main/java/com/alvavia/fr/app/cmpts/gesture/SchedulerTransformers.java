/*
 * Holds reusable RxJava transformers that move an Observable's subscription work onto a background
 * scheduler and deliver its emissions on the Android main thread. Each transformer is one
 * raw-typed instance shared by all callers, and the generic getter casts it to the caller's
 * element type. Only the transformer built on BackgroundExecutor.INSTANCE has a public getter.
 */
package com.alvavia.fr.app.cmpts.gesture;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {

    /**
     * Subscription runs on the computation scheduler, whose pool is sized for CPU-bound work.
     */
    private static final Observable.Transformer computationTransformer =
            new Observable.Transformer() {
                @Override
                public Object call(Object observable) {
                    return ((Observable) observable)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
    /**
     * The io scheduler grows its pool as needed, which suits blocking network or disk calls.
     */
    private static final Observable.Transformer ioTransformer =
            new Observable.Transformer() {
                @Override
                public Object call(Object observable) {
                    return ((Observable) observable)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
    /**
     * Starts a fresh thread for each subscription.
     */
    private static final Observable.Transformer newThreadTransformer =
            new Observable.Transformer() {
                @Override
                public Object call(Object observable) {
                    return ((Observable) observable)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
    /**
     * Trampoline queues the work on the subscribing thread, so only the observeOn hop changes
     * threads.
     */
    private static final Observable.Transformer trampolineTransformer =
            new Observable.Transformer() {
                @Override
                public Object call(Object observable) {
                    return ((Observable) observable)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
    /**
     * Subscription work goes to the executor in BackgroundExecutor.INSTANCE; each
     * Observable-returning method of ShopifyManager composes with this transformer.
     */
    private static final Observable.Transformer singleThreadTransformer =
            new Observable.Transformer() {
                @Override
                public Object call(Object observable) {
                    return ((Observable) observable)
                            .subscribeOn(Schedulers.from(BackgroundExecutor.INSTANCE))
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };

    /**
     * The unchecked cast holds because the transformer only reschedules and never changes the
     * element type, so T in equals T out.
     */
    public static <T> Observable.Transformer<T, T> getSingleThreadTransformer() {
        return (Observable.Transformer<T, T>) singleThreadTransformer;
    }

}
