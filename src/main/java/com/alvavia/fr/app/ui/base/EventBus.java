package com.alvavia.fr.app.ui.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide Rx event bus. Subscribers pick their events with ofType; an event posted while nobody
 * subscribes is dropped.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
