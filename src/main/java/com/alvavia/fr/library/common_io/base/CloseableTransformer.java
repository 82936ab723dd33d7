package com.alvavia.fr.library.common_io.base;

import rx.d_2;

/**
 * Ties a stream to the owner's lifetime through takeUntilClose; bindCloseable returns it.
 */
final class CloseableTransformer implements d_2.c {
    private final CloseableSubjects closeable;

    private CloseableTransformer(CloseableSubjects closeable) {
        this.closeable = closeable;
    }

    /**
     * Lambda factory
     */
    public static d_2.c of(CloseableSubjects closeable) {
        return new CloseableTransformer(closeable);
    }

    @Override
    public Object call(Object observable) {
        return closeable.takeUntilClose((d_2) observable);
    }
}
