package com.fendevan.mediaplayer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes one track of an extractor with MediaCodec into byte buffers. Subclasses call prepare()
 * once their own fields are set, and hand each decoded frame on in renderFrame, which must end in
 * releaseFrame.
 */
abstract class MediaDecoder {
    private static final long TIMEOUT_US = 5000L;

    interface Listener {
        /**
         * The last frame of the track has come out of the codec.
         */
        void onEndOfStream(MediaDecoder decoder);
    }

    static class FrameInfo {
        int bufferIndex;
        ByteBuffer buffer;
        long timeUs;
        boolean endOfStream;
    }

    private final MediaExtractor extractor;
    private final boolean skipInputReleaseToEndOfStream;
    private final int trackIndex;
    private final Listener listener;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MediaFormat format;
    private MediaCodec codec;
    private boolean inputEndOfStream;
    private boolean outputEndOfStream;

    /**
     * With skipInputReleaseToEndOfStream the codec is never sent the end-of-stream flag when the
     * track runs out, so it stays usable after a seek back; frames still inside it then come out
     * only with later input.
     */
    MediaDecoder(MediaExtractor extractor, boolean skipInputReleaseToEndOfStream, int trackIndex, Listener listener) throws IOException {
        this.extractor = extractor;
        this.skipInputReleaseToEndOfStream = skipInputReleaseToEndOfStream;
        this.trackIndex = trackIndex;
        this.listener = listener;
        this.format = extractor.getTrackFormat(trackIndex);
    }

    /**
     * Selects the track, reports its format through onFormatChanged and starts the codec.
     */
    protected void prepare() throws IOException {
        extractor.selectTrack(trackIndex);
        onFormatChanged(format);
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
    }

    /**
     * The track's format, replaced by the codec's output format once that is known.
     */
    protected void onFormatChanged(MediaFormat format) {
    }

    protected void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat outputFormat) {
        format = outputFormat;
    }

    /**
     * True once the extractor has no more samples of the track.
     */
    public boolean isEndOfStream() {
        return inputEndOfStream;
    }

    protected boolean needsMoreInput() {
        return !inputEndOfStream;
    }

    public abstract void renderFrame(FrameInfo info, long syncTimePositionUs);

    public void releaseFrame(FrameInfo info) {
        codec.releaseOutputBuffer(info.bufferIndex, false);
    }

    /**
     * Feeds samples while needsMoreInput() and the codec has room, then returns the next decoded
     * frame, or null when none is ready yet or the track has ended.
     */
    public FrameInfo decodeFrame() {
        if (outputEndOfStream) {
            return null;
        }
        while (needsMoreInput() && queueSample()) {
            // keep feeding
        }
        return dequeueFrame();
    }

    private boolean queueSample() {
        boolean trackEnded = extractor.getSampleTrackIndex() < 0;
        if (trackEnded && skipInputReleaseToEndOfStream) {
            inputEndOfStream = true;
            return false;
        }
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return false;
        }
        int size = trackEnded ? -1 : extractor.readSampleData(codec.getInputBuffer(index), 0);
        if (size < 0) {
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputEndOfStream = true;
            return false;
        }
        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
        extractor.advance();
        return true;
    }

    private FrameInfo dequeueFrame() {
        int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            onOutputFormatChanged(codec, codec.getOutputFormat());
            return null;
        }
        if (index < 0) {
            return null;
        }
        boolean endOfStream = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        if (endOfStream) {
            outputEndOfStream = true;
            if (listener != null) {
                listener.onEndOfStream(this);
            }
            // The closing buffer often carries no frame; it is given back at once.
            if (bufferInfo.size == 0) {
                codec.releaseOutputBuffer(index, false);
                return null;
            }
        }
        FrameInfo info = new FrameInfo();
        info.bufferIndex = index;
        info.buffer = codec.getOutputBuffer(index);
        info.buffer.position(bufferInfo.offset);
        info.buffer.limit(bufferInfo.offset + bufferInfo.size);
        info.timeUs = bufferInfo.presentationTimeUs;
        info.endOfStream = endOfStream;
        return info;
    }

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }
}
