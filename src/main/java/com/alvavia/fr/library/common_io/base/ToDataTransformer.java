package com.alvavia.fr.library.common_io.base;

import rx.Observable;

/**
 * Unwraps a stream of Responses to their data through dataTransform; toData returns it.
 */
final class ToDataTransformer implements Observable.Transformer {
    private static final ToDataTransformer INSTANCE = new ToDataTransformer();

    private ToDataTransformer() {
    }

    /**
     * Lambda factory
     */
    public static Observable.Transformer of() {
        return INSTANCE;
    }

    @Override
    public Object call(Object observable) {
        return Response.dataTransform((Observable) observable);
    }
}
