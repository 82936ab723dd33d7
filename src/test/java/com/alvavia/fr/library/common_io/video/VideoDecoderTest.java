package com.alvavia.fr.library.common_io.video;

import android.media.MediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoDecoderTest {

    @Test
    public void aLaterDispatchHearsThatTheDecoderIsReady() {
        VideoDecoder decoder = new VideoDecoder(16, 16);
        VideoFrame config = new VideoFrame(0, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG, ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x67}));
        Observable<VideoFrame> frames = Observable.just(config).concatWith(Observable.<VideoFrame>never());
        try {
            TestSubscriber<Void> first = new TestSubscriber<>();
            decoder.dispatch(null, frames).subscribe(first);
            first.awaitTerminalEvent(20, TimeUnit.SECONDS);
            first.assertValueCount(1);

            TestSubscriber<Void> again = new TestSubscriber<>();
            decoder.dispatch(null, frames).subscribe(again);
            again.assertValueCount(1);
            again.assertCompleted();
        } finally {
            decoder.close();
        }
    }
}
