/*
 * Decodes an H.264 (video/avc) frame stream onto a Surface with MediaCodec and publishes progress
 * events. dispatch subscribes once to the frames; the first frame must carry codec-config data and
 * creates, configures and starts the codec, and each later frame is copied into a codec input
 * buffer. A MediaDecodeCodec loop then drains output on the io scheduler before the ready signal
 * fires. The handler classes route stream callbacks back here; stop, errors and end of stream lead
 * to close or closeWithError, and the codec is stopped and released on the onClose() signal.
 */
package com.alvavia.fr.library.common_io.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.alvavia.fr.library.common_io.LogSettings;
import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.base.ResultSubscriber;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.video.codec.MediaDecodeCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class VideoDecoder extends CloseableSubjects implements FrameDispatcher {

    private final static Logger logger = LoggerRegistry.getInstance().getLogger("video_encoder", "VideoDecoder");

    /**
     * Set by the first dispatch call only; later calls see true and skip subscribing.
     */
    private AtomicBoolean configured = new AtomicBoolean(false);
    private PublishSubject<Void> readySubject = PublishSubject.create();
    /**
     * Replays the ready signal to callers that subscribe after it was emitted.
     */
    private final Observable<Void> readyReplay;

    private int width;
    private int height;

    /**
     * Starts at -1 so the first queued frame, with a non-negative timestamp, is never flagged as
     * out of order.
     */
    private long lastPresentationTimeUs = -1;

    private MediaCodec codec;
    /**
     * Filled from getInputBuffers on first use and only below Lollipop; API 21 and up asks the
     * codec per index instead.
     */
    private ByteBuffer[] inputBuffers = null;


    /**
     * Carries FrameInfo, FrameQueuedEvent and PresentationTimeEvent objects to getOutputs
     * subscribers.
     */
    private PublishSubject<Object> outputs = PublishSubject.create();

    public VideoDecoder(int width, int height) {
        this.width = width;
        this.height = height;

        manageSubject(readySubject);
        manageSubject(outputs);

        // first() keeps only the first ready event and replay(1) stores it; connecting here starts
        // the capture before anyone subscribes, so a caller arriving after configuration still
        // receives it.
        ConnectableObservable<Void> ready = readySubject.asObservable().first().replay(1);
        ready.connect();
        readyReplay = ready;
    }


    @Override
    public Observable<Void> dispatch(final Surface surface, Observable<VideoFrame> frames) {

        // Only one frame stream is ever consumed; repeat calls ignore their arguments and get the
        // same ready signal.
        if (!configured.compareAndSet(false, true)) {
            return readyReplay;
        }

        final AtomicBoolean firstFrame = new AtomicBoolean(false);

        // Frames are handled serially on the computation scheduler, so configureDecoder finishes
        // before the next frame reaches queueInputFrame.
        frames
                .observeOn(Schedulers.computation())
                .compose(bindCloseable())
                .subscribe(
                        FrameConsumer.create(this, firstFrame, surface),
                        ErrorHandler.create(this),
                        CompletionHandler.create(this)
                );

        return readyReplay;
    }

    /**
     * The first frame only configures the codec, its data becoming csd-0, and is not queued as
     * input; every later frame is queued.
     */
    void dispatchFrame(AtomicBoolean firstFrame, Surface surface, VideoFrame videoFrame) {
        if (firstFrame.compareAndSet(false, true)) {
            configureDecoder(surface, videoFrame);
        } else {
            queueInputFrame(videoFrame);
        }
    }

    void onFrameError(Throwable throwable) {
        closeWithError(new Exception("subscribe frame failed", throwable));
    }

    void onStreamStop() {
        logger.debug("start: video stream stop.");
        close();
    }

    /**
     * configure MediaCodec using configure frame information.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void configureDecoder(Surface surface, VideoFrame videoFrame) {

        logger.debug("configureDecoder: ");

        // A first frame without BUFFER_FLAG_CODEC_CONFIG aborts setup before any codec is created;
        // the exception is thrown from the frame subscriber.
        if ((videoFrame.flags() & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0x00) {
            throw Exceptions.propagate(new Exception("first frame should be configure frame"));
        }

        try {
            codec = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException e) {
            throw Exceptions.propagate(new Exception("configureDecoder failed", e));
        }


        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        mediaFormat.setByteBuffer("csd-0", videoFrame.data());
        // Decoded output renders to this surface when MediaDecodeCodec releases non-empty output
        // buffers.
        codec.configure(mediaFormat, surface, null, 0);
        codec.start();

        // Stops and releases the codec once the close signal terminates. A failure from stop or
        // release is swallowed so closing still completes.
        onClose().subscribe(new ResultSubscriber<Void>() {
            @Override
            protected void onTerminal(Throwable throwable) {
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (Exception e) {
                        // ignore.
                    }
                    try {
                        codec.release();
                    } catch (Exception e) {
                        // ignore.
                    }
                }
            }
        });

        // The output loop starts before ready is emitted, so a ready subscriber sees a started
        // codec already being drained.
        startOutputLoop();

        readySubject.onNext(null);
    }

    private void startOutputLoop() {

        // MediaDecodeCodec blocks in a polling loop, so subscribeOn(io) keeps it off the calling
        // thread; failures go to closeWithError unwrapped, unlike frame errors.
        Observable<MediaCodec.BufferInfo> output$ = Observable.create(new MediaDecodeCodec(codec));
        output$.subscribeOn(Schedulers.io())
                .compose(bindCloseable())
                .subscribe(OutputHandler.create(this), FailureHandler.create(this));
    }

    void onOutputBuffer(MediaCodec.BufferInfo b) {
        // MediaDecodeCodec emits the end-of-stream buffer before completing, and this ends the
        // decoder through closeWithError rather than close.
        if ((b.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            closeWithError(new Exception("read to the end."));
            return;
        }

        outputs.onNext(new PresentationTimeEvent(b.presentationTimeUs));

        if (LogSettings.info)
            logger.debug("subscribeOutputInfo: " + b.presentationTimeUs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void queueInputFrame(VideoFrame videoFrame) {

        // An empty frame is dropped before any event is emitted.
        if (!videoFrame.data().hasRemaining()) {
            logger.warn("handleVideoFrame: no remaining.");
            return;
        }

        // Out-of-order timestamps are only logged; the frame is still queued and becomes the new
        // reference.
        if (videoFrame.presentationTimeUs() < lastPresentationTimeUs) {
            logger.warn("handleVideoFrame: wrong order.");
        }

        lastPresentationTimeUs = videoFrame.presentationTimeUs();

        // Emitted before the copy, while the frame's data is unread, so size is the full payload;
        // e.g. a 1200-byte frame gives size 1200.
        outputs.onNext(new FrameInfo(videoFrame));

        // keep going until queue is successful.
        while (true) {
            // The timeout is 10 * 1000 µs, i.e. 10 ms; a negative index means no free input buffer
            // yet, so the loop retries and holds this thread until one frees up.
            int inputIndex = codec.dequeueInputBuffer(10 * 1000);
            if (inputIndex < 0) {
                logger.warn("addInputToDecoder: illegal dequeue input buffer index " + inputIndex);
                continue;
            }

            ByteBuffer inputBuffer = getInputBuffer(inputIndex);
            if (inputBuffer == null) {
                logger.warn("addInputToDecoder: input buffer is null of index " + inputIndex);
                continue;
            }

            logIFrame(videoFrame.data());

            // clear, put and flip leave position 0 and limit at the copied length, so remaining()
            // is the size queued; put also moves the frame buffer's position to its limit, and
            // throws BufferOverflowException if the frame exceeds the input buffer's capacity.
            inputBuffer.clear();
            inputBuffer.put(videoFrame.data());
            inputBuffer.flip();
            codec.queueInputBuffer(inputIndex, 0, inputBuffer.remaining(),
                    videoFrame.presentationTimeUs(), videoFrame.flags());
            if (LogSettings.info)
                logger.debug("handleVideoFrame: add." + videoFrame.presentationTimeUs());
            outputs.onNext(new FrameQueuedEvent());
            break;
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private ByteBuffer getInputBuffer(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return codec.getInputBuffer(index);

        if (inputBuffers == null) {
            inputBuffers = codec.getInputBuffers();
        }

        return inputBuffers[index];
    }


    private void logIFrame(ByteBuffer data) {

        // Needs a four-byte prefix plus one header byte.
        if (data.remaining() < 5) {
            logger.warn("printIFrame: not enough data." + data.remaining());
            return;
        }

        int offset = data.position();
        int limit = data.limit();
        int remaining = data.remaining();

        // Reads the byte after the four-byte start code and keeps its low five bits, the H.264 NAL
        // unit type; e.g. 0x65 & 0x1F = 5, which is logged as an i-frame.
        data.position(offset + 4);
        byte typeData = data.get();
        typeData = (byte) (typeData & 0x1F);

        if (typeData == 5) {
            logger.debug("i-frame: " + remaining);
        }

        // Position and limit are restored so the later put copies the whole frame.
        data.position(offset);
        data.limit(limit);
    }

    public Observable<Object> getOutputs() {
        return outputs.asObservable();
    }


    public static class FrameQueuedEvent {
    }

    public static class PresentationTimeEvent {
        public long presentationTimeUs;

        public PresentationTimeEvent(long presentationTimeUs) {
            this.presentationTimeUs = presentationTimeUs;
        }
    }

    /**
     * Describes one frame as it is queued; size is the byte count remaining in its data at that
     * moment.
     */
    public static class FrameInfo {
        public int encodeTimeMs;
        public long presentationTimeUs;
        public long size;

        public FrameInfo(int encodeTimeMs, long presentationTimeUs, long size) {
            this.encodeTimeMs = encodeTimeMs;
            this.presentationTimeUs = presentationTimeUs;
            this.size = size;
        }

        public FrameInfo(VideoFrame videoFrame) {
            this(videoFrame.encodeTimeMs(), videoFrame.presentationTimeUs(), videoFrame.data().remaining());
        }
    }
}
