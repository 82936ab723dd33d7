package com.fendevan.mediaplayer;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Takes the decoded frames of a VideoDecoder.
 */
interface FrameSink {

    /**
     * The format of the frames that follow.
     */
    void configure(MediaFormat format);

    /**
     * Microseconds of frames queued and not yet consumed.
     */
    long getBufferedDuration();

    /**
     * The buffer belongs to the decoder and is reused once this returns, so its bytes must be
     * copied here if they are kept.
     */
    void queueFrame(ByteBuffer buffer, long timeUs);
}
