/*
 * Routes a frame-stream error to VideoDecoder.onFrameError, casting the raw Action1 argument to
 * Throwable; the decoder wraps it and closes with that error.
 */
package com.alvavia.fr.library.common_io.video;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
    private final VideoDecoder decoder;

    private ErrorHandler(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    public static Action1 create(VideoDecoder decoder) {
        return new ErrorHandler(decoder);
    }

    @Override
    public void call(Object error) {
        this.decoder.onFrameError((Throwable) error);
    }
}
