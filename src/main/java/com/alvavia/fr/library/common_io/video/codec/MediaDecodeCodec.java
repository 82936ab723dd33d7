/*
 * Turns a started MediaCodec's output side into an Observable source. On subscribe it polls
 * dequeueOutputBuffer in a blocking loop, emits the BufferInfo of each real output buffer, then
 * releases that buffer, rendering it when it holds data. The loop runs on the subscribing thread
 * until unsubscribed or until dequeue or release throws.
 */
package com.alvavia.fr.library.common_io.video.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.alvavia.fr.library.common_io.base.RxUtils;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import rx.Observable;
import rx.Subscriber;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaDecodeCodec implements Observable.OnSubscribe {

    private static final Logger logger = LoggerRegistry.getInstance().getLogger("video_encoder", "MediaDecodeCodec");

    private MediaCodec codec;

    public MediaDecodeCodec(MediaCodec codec) {
        this.codec = codec;
    }

    @Override
    public void call(Object s) {
        subscribe((Subscriber) s);
    }

    public void subscribe(Subscriber<? super MediaCodec.BufferInfo> s) {

        while (!s.isUnsubscribed()) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputIndex;
            try {
                // 10 * 1000 µs is a 10 ms timeout, so while the codec is idle the unsubscribe
                // check runs at least that often.
                outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10 * 1000);
            } catch (Exception e) {
                RxUtils.emitError(s, e);
                break;
            }

            // Try-again and buffer or format change codes are informational and just re-poll; any
            // other negative code is reported as an error and polling continues.
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                continue;
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                logger.debug("handleOutputOfDecoder: INFO_OUTPUT_BUFFERS_CHANGED");
                continue;
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                logger.debug("handleOutputOfDecoder: INFO_OUTPUT_FORMAT_CHANGED");
                continue;
            } else if (outputIndex < 0) {
                RxUtils.emitError(s, new Exception("unexpected result " + outputIndex));
                continue;
            }

            RxUtils.emitNext(s, bufferInfo);

            // On end of stream the info is emitted first, then completion, and the buffer is still
            // released below.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                logger.debug("run: output EOS.");
                RxUtils.emitCompleted(s);
            }

            // release output buffer and render to surface.
            boolean shouldRender = bufferInfo.size != 0;
            try {
                codec.releaseOutputBuffer(outputIndex, shouldRender);
            } catch (IllegalStateException ex) {
                logger.error("handleOutputOfDecoder: wtf? " + ex);
                RxUtils.emitError(s, ex);
                break;
            }
        }
    }
}
