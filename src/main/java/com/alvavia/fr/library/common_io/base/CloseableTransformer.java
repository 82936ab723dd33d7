/*
 * Raw Observable.Transformer that applies takeUntilClose of one CloseableSubjects to any stream
 * passed through it. bindCloseable hands it out typed.
 */
package com.alvavia.fr.library.common_io.base;

import rx.Observable;

final class CloseableTransformer implements Observable.Transformer {
    private final CloseableSubjects closeable;

    private CloseableTransformer(CloseableSubjects closeable) {
        this.closeable = closeable;
    }

    /**
     * Lambda factory
     */
    public static Observable.Transformer of(CloseableSubjects closeable) {
        return new CloseableTransformer(closeable);
    }

    @Override
    public Object call(Object observable) {
        return closeable.takeUntilClose((Observable) observable);
    }
}
