package com.alvavia.fr.library.common_io.base;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each Response into its data or its error; dataTransform flat-maps with it.
 */
final class ResponseToObservableFunction implements Func1 {
    private static final ResponseToObservableFunction INSTANCE = new ResponseToObservableFunction();

    private ResponseToObservableFunction() {
    }

    /**
     * Lambda factory
     */
    public static Func1 of() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return Response.responseToObservable((Response) response);
    }
}
