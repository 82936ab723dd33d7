/*
 * A video-track MediaDecoder that hands decoded output to a FrameSink instead of rendering it.
 * Output and input format changes both configure the sink. Each frame is queued to the sink by
 * buffer and timestamp, then released. Input feeding is throttled by how much the sink has
 * buffered.
 */
package com.fendevan.mediaplayer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

class VideoDecoder extends MediaDecoder {
    private FrameSink frameSink;

    public VideoDecoder(MediaExtractor extractor, boolean skipInputReleaseToEndOfStream, int trackIndex, Listener listener, FrameSink frameSink) throws IOException {
        super(extractor, skipInputReleaseToEndOfStream, trackIndex, listener);
        this.frameSink = frameSink;
        // frameSink is assigned before prepare(), so any format callback that prepare triggers
        // finds the sink set.
        prepare();
    }

    @Override
    protected void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat outputFormat) {
        super.onOutputFormatChanged(mediaCodec, outputFormat);
        frameSink.configure(outputFormat);
    }

    @Override
    protected boolean needsMoreInput() {
        if (!isEndOfStream()) {
            // keep feeding input until about 200 ms are buffered
            return frameSink.getBufferedDuration() < 200000L;
        } else {
            // Once end of stream is reached, the base class decides whether more input is needed.
            return super.needsMoreInput();
        }
    }

    @Override
    public void renderFrame(MediaDecoder.FrameInfo info, long syncTimePositionUs) {
        // The frame's own timeUs is passed on and syncTimePositionUs is ignored, so display timing
        // is left to the sink.
        frameSink.queueFrame(info.buffer, info.timeUs);
        releaseFrame(info);
    }


    @Override
    protected void onFormatChanged(MediaFormat format) {
        frameSink.configure(format);
    }
}
