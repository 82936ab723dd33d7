/*
 * An RxJava Action1 that forwards each Throwable to onError of the ResultCallback given to
 * forCallback; it behaves the same as ThrowableDispatcherA and ThrowableDispatcherB.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.lib.LibraryPresenter.ResultCallback;
import rx.functions.Action1;

final class ThrowableDispatcherC implements Action1<Throwable>{
    private final ResultCallback callback;

    private ThrowableDispatcherC(ResultCallback callback) {
        this.callback = callback;
    }

    static Action1<Throwable> forCallback(ResultCallback callback) {
        return new ThrowableDispatcherC(callback);
    }

    @Override
    public void call(Throwable throwable) {
        callback.onError(throwable);
    }
}
