/*
 * Observer that folds both endings into onTerminal, passing null on completion and the throwable
 * on error; items are ignored unless onNext is overridden.
 */
package com.alvavia.fr.library.common_io.base;

import rx.Observer;

public abstract class ResultSubscriber<T> implements Observer<T> {
    @Override
    final public void onCompleted() {
        onTerminal(null);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    final public void onError(Throwable e) {
        onTerminal(e);
    }

    protected abstract void onTerminal(Throwable e);
}
