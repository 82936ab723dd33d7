/*
 * Hands each frame from the subscribed stream to VideoDecoder.dispatchFrame, together with the
 * surface and a first-frame flag. The flag is created once per dispatch subscription and shared by
 * all of its frames, so dispatchFrame can send the first frame to codec configuration and the rest
 * to input queueing.
 */
package com.alvavia.fr.library.common_io.video;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

final class FrameConsumer implements Action1 {
    private final AtomicBoolean firstFrame;
    private final Surface surface;
    private final VideoDecoder videoDecoder;

    private FrameConsumer(VideoDecoder videoDecoder, AtomicBoolean firstFrame, Surface surface) {
        this.videoDecoder = videoDecoder;
        this.firstFrame = firstFrame;
        this.surface = surface;
    }

    public static Action1 create(VideoDecoder videoDecoder, AtomicBoolean firstFrame, Surface surface) {
        return new FrameConsumer(videoDecoder, firstFrame, surface);
    }

    @Override
    public void call(Object frame) {
        this.videoDecoder.dispatchFrame(this.firstFrame, this.surface, (VideoFrame) frame);
    }
}
