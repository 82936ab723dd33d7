/*
 * Forwards each MediaCodec.BufferInfo from the output loop to VideoDecoder.onOutputBuffer, casting
 * the raw Action1 argument, so end of stream and presentation times are handled there.
 */
package com.alvavia.fr.library.common_io.video;

import android.media.MediaCodec;

import rx.functions.Action1;

final class OutputHandler implements Action1 {
    private final VideoDecoder decoder;

    private OutputHandler(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    public static Action1 create(VideoDecoder decoder) {
        return new OutputHandler(decoder);
    }

    @Override
    public void call(Object bufferInfo) {
        this.decoder.onOutputBuffer((MediaCodec.BufferInfo) bufferInfo);
    }
}
