/*
 * Closeable that turns its close into an Rx stream and fails the subjects it tracks. A normal
 * close emits one null on onClose and completes it. An error close errors onClose with that error.
 * In both cases the tracked subjects are detached under the lock and then failed outside it.
 * linkClose ties two closeables so that closing either one closes the other.
 */
package com.alvavia.fr.library.common_io.base;

import android.util.Log;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A closeable that closes subjects when closing.
 */
public class CloseableSubjects extends Closer implements ObservableCloseable {
    private PublishSubject<Void> closeSubject = PublishSubject.create();
    private ArrayList<rx.subjects.Subject<?, ?>> subjects = new ArrayList<>();

    @Override
    public Observable<Void> onClose() {
        return closeSubject.asObservable();
    }

    /**
     * Streams passed through here stop when onClose emits, or error if it errors.
     */
    Observable takeUntilClose(Observable observable) {
        return observable.takeUntil(onClose());
    }

    public <T> Observable.Transformer<T, T> bindCloseable() {
        return CloseableTransformer.of(this);
    }

    /**
     * Wires both directions: the other's completion or error closes this object, and this object's
     * close goes to the handlers for the other.
     */
    public void linkClose(ObservableCloseable other) {
        other.onClose().subscribe(OnCompleteAction.of(this), OnErrorAction.of(this));
        onClose().subscribe(CompletedHandler.create(other), ErrorHandler.create(other));
    }

    void closeOnComplete(Void ignore) {
        close();
    }

    void closeOnError(Throwable error) {
        closeWithError(error);
    }

    /**
     * The error is dropped; the other object is closed normally, not with the error.
     */
    static void closeOtherOnError(ObservableCloseable other, Throwable error) {
        other.close();
    }

    static void closeOtherOnComplete(ObservableCloseable other, Void ignore) {
        other.close();
    }

    /**
     * A subject handed over after close is errored at once and never stored, so no subject misses
     * the close signal.
     */
    protected synchronized void manageSubject(rx.subjects.Subject<?, ?> toManage) {
        if (isClosed()) {
            Log.w("Closeable", "manageSubjects: closed. ");
            toManage.onError(new Exception("Closed"));
        } else {
            subjects.add(toManage);
        }
    }

    @Override
    protected void reportError(Throwable error) {
        super.reportError(error);
        closeSubject.onError(error);
        final ArrayList<rx.subjects.Subject<?, ?>> toClear;
        synchronized (this) {
            // The list is swapped for a new one under the lock, and the subjects are errored after
            // the lock is released.
            toClear = this.subjects;
            this.subjects = new ArrayList<>();
        }

        for (rx.subjects.Subject<?, ?> subject : toClear) {
            subject.onError(error);
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        closeSubject.onNext(null);
        closeSubject.onCompleted();
        final ArrayList<rx.subjects.Subject<?, ?>> toClear;
        synchronized (this) {
            toClear = this.subjects;
            this.subjects = new ArrayList<>();
        }

        // One shared "Closed" exception is sent to every subject detached here.
        Exception disconnected = new Exception("Closed");
        for (rx.subjects.Subject<?, ?> subject : toClear) {
            subject.onError(disconnected);
        }
    }
}
