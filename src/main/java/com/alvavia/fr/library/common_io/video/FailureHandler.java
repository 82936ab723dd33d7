/*
 * Routes a failure from the decoder's output loop straight to VideoDecoder.closeWithError, casting
 * the raw argument to Throwable without wrapping it in another exception.
 */
package com.alvavia.fr.library.common_io.video;

import rx.functions.Action1;

final class FailureHandler implements Action1 {
    private final VideoDecoder decoder;

    private FailureHandler(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    public static Action1 create(VideoDecoder decoder) {
        return new FailureHandler(decoder);
    }

    @Override
    public void call(Object error) {
        this.decoder.closeWithError((Throwable) error);
    }
}
