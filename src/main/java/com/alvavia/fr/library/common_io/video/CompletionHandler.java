/*
 * Adapts the frame stream's completion callback for VideoDecoder: when the subscribed frames
 * finish, it calls onStreamStop, which logs and closes the decoder.
 */
package com.alvavia.fr.library.common_io.video;

import rx.functions.Action0;

final class CompletionHandler implements Action0 {
    private final VideoDecoder decoder;

    private CompletionHandler(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    public static Action0 create(VideoDecoder decoder) {
        return new CompletionHandler(decoder);
    }

    @Override
    public void call() {
        this.decoder.onStreamStop();
    }
}
