/*
 * Decodes single frames of a video file into scaled bitmaps, either by frame number or by
 * presentation time in microseconds. The constructor opens the file with MediaExtractor, selects
 * the video track, reads its rotation and duration, and starts a MediaCodec decoder. Decode, save
 * and teardown work is posted as runnables to one HandlerThread. Each request's frame key goes
 * into a shared concurrent queue before it is posted, and each decode loop stops once its key
 * leaves that queue, which is how cancelPending, retainPending and setTimestamps cancel work.
 * Index results go to the FrameListener; time results go to the LruBitmapCache and the
 * PreviewListener, and getBitmap later reads them back from the cache.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.media.image.ImageUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Decode frames from video, support seek to specific frame
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoFrameDecoder implements PreviewProvider {

    private MediaExtractor extractor;
    private MediaCodec decoder;
    private MediaFormat format;
    private String path;

    /**
     * Output bitmap size until setSize is called.
     */
    private int frameWidth = 240;
    private int frameHeight = 135;
    /**
     * Always overwritten by the constructor, so this default is never used to map keys.
     */
    private float frameRate = 6;
    private long durationUs;

    /**
     * Number of frame slots at frameRate across the track duration; stays 0 if the track has no
     * duration.
     */
    private int frameCount;
    private FrameListener listener;
    /**
     * Written by reset on the caller's thread and read on the decode thread, so it must stay
     * visible across threads.
     */
    private volatile boolean released;
    private PreviewListener previewListener;

    private LruBitmapCache frameCache;

    public interface FrameListener {
        void onFrameDecoded(int frame, Bitmap bitmap);
    }

    public interface FrameSaveCallback {
        void onSuccess();
        void onError();
    }

    /**
     * Preferred decoder output layout (flexible YUV 4:2:0); createDecoder applies it only if the
     * codec lists it.
     */
    private final int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;//2135033992;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    // decode queue, stores posted requested frame numbers
    private ConcurrentLinkedQueue<Integer> pendingFrames = new ConcurrentLinkedQueue<>();
    /**
     * Rotation in degrees from the track format, passed to ImageUtils so bitmaps come out upright;
     * stays 0 below API 23 or when the key is absent.
     */
    private int rotation = 0;

    @Override
    public void setSize(int frameWidth, int frameHeight) {
        // Only frames converted after this call use the new size; bitmaps already in the cache
        // keep their old size.
        Timber.d("setFrameSize: %1$dx%2$d", frameWidth, frameHeight);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public void setFrameCache(LruBitmapCache frameCache) {
        this.frameCache = frameCache;
    }

    @Override
    public void setListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * @param path video file path
     * @param frameRate frames per second used to map frame numbers to timestamps
     */
    public VideoFrameDecoder(String path, float frameRate) {
        Timber.d("life>> Construct");
        this.path = path;
        this.frameRate = frameRate;
        try {
            decodeThread = new HandlerThread("decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
            // Track setup and codec start run on the constructing thread, not the decode thread;
            // failures are handled inside prepareAndCreateDecoder by calling reset.
            prepareAndCreateDecoder();
        }
        catch (Exception e) {
            Timber.e("prepareAndCreateDecoder error" + e.toString());
        }
    }

    public void cancelPending() {
        if(decodeHandler != null) {
            // Drops decode runnables that are posted but not yet run; a loop already running is
            // stopped by clearing the queue below, since every loop tests pendingFrames.contains
            // on each pass.
            decodeHandler.removeCallbacksAndMessages(null);
        }
        pendingFrames.clear();
    }

    public void retainPending(List<Integer> pending) {
        // Keys not in the list are removed; their runnables still run but return at their first
        // cancellation check.
        pendingFrames.retainAll(pending);
    }

    public void releaseDecoderTemporarily() {
        Timber.d("life>> releaseDecoderTemporarily");
        if(decoder != null && decodeHandler != null) {
            cancelPending();
            decodeHandler.removeCallbacksAndMessages(null);
            // Stop and release are posted so a decode already running on the thread finishes
            // first; the extractor and format are kept so createDecoderIfNeeded can rebuild the
            // codec.
            decodeHandler.post(()-> {
                decoder.stop();
                Timber.d("life>> actual release");
                decoder.release();
                decoder = null;
            });
        }
    }

    public void createDecoderIfNeeded() {
        Timber.d("life>> createDecoderIfNeeded");
        if(decodeHandler != null) {
            decodeHandler.post(()-> {
                // Checked on the decode thread, so this runs after any release posted before it
                // and does nothing after reset.
                if (decoder != null || released) {
                    return;
                }
                try {
                    createDecoder();
                } catch (IOException e) {
                    Log.e("VideoExtractor", "Error createDecoderIfNeeded", e);
                }
            });
        }
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    private void prepareAndCreateDecoder() {
        try {
            File inputFile = new File(path);
            extractor = new MediaExtractor();
            extractor.setDataSource(inputFile.toString());
            int videoTrackIndex = ImageUtils.findVideoTrack(extractor);
            // ImageUtils.findVideoTrack signals a missing video track with a negative index.
            if (videoTrackIndex < 0) {
                throw new RuntimeException("No video track found in " + path);
            }
            extractor.selectTrack(videoTrackIndex);

            format = extractor.getTrackFormat(videoTrackIndex);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && format.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
            }

            if (format.containsKey(MediaFormat.KEY_DURATION)){
                durationUs = format.getLong(MediaFormat.KEY_DURATION);
                // Example: a 10,000,000 µs track at 6 fps gives 10 × 6 = 60 frames.
                frameCount = (int) (durationUs / 1000000f * frameRate);
            }

            createDecoder();
        } catch (Exception e) {
            Log.e("VideoExtractor","error prepareAndCreateDecoder" + e.toString());
            e.printStackTrace();
            // Any setup failure marks the decoder released and tears down what was created, so
            // this instance will not decode afterwards.
            reset();
        }
    }

    private void createDecoder() throws IOException {
        // Reads the stored track format, which also receives the color format key below, so a
        // codec recreated later gets the same configuration.
        String mine = format.getString(MediaFormat.KEY_MIME);
        decoder = MediaCodec.createDecoderByType(mine);
        // Prints the codec's supported color formats to standard output.
        printColorFormats(decoder.getCodecInfo().getCapabilitiesForType(mine));
        if (supportsColorFormat(colorFormat, decoder.getCodecInfo().getCapabilitiesForType(mine))) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            Log.i("VideoExtractor","set decode color format to type " + colorFormat);
        }
        else {
            Log.i("VideoExtractor","unable to set decode color format, color format type " + colorFormat + " not supported");
        }

        // No output surface is given, so decoded frames stay in output buffers and are read as
        // Image through getOutputImage.
        decoder.configure(format, null, null, 0);
        decoder.start();
    }


    @Override
    public void reset() {
        Timber.d("life>> release");
        // The flag and the listener are cleared at once on the caller's thread, so no new requests
        // are queued and no index callbacks fire; codec and extractor teardown waits for the
        // decode thread.
        released = true;
        listener = null;
        if(decodeHandler == null)
            return;
        cancelPending();

        decodeHandler.removeCallbacksAndMessages(null);
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (decoder != null) {
                    try {
                        // A stop failure is logged, and release still runs.
                        decoder.stop();
                    }
                    catch (IllegalStateException e) {
                        Log.e("VideoExtractor","codec stop error, already in release state");
                    }
                    Timber.d("life>> actual release");
                    decoder.release();
                    decoder = null;
                }
                if (extractor != null) {
                    extractor.release();
                    extractor = null;
                }

                // The thread ends after this runnable, so a released instance cannot be restarted;
                // create a new one instead.
                decodeThread.quitSafely();
            }
        });

    }

    private void printColorFormats(MediaCodecInfo.CodecCapabilities capabilities) {
        System.out.print("supported color format: ");
        for (int colorFormat : capabilities.colorFormats) {
            System.out.print(colorFormat + "\t");
        }
        System.out.println();
    }

    private boolean supportsColorFormat(int colorFormat, MediaCodecInfo.CodecCapabilities capabilities) {
        for (int format : capabilities.colorFormats) {
            if (format == colorFormat) {
                return true;
            }
        }
        return false;
    }

    public int getDurationMs() {
        // Example: 10,000,000 µs returns 10000 ms; returns 0 when the duration is unknown.
        return (int) (durationUs / 1000L);
    }

    public void requestFrame(final int frameNo) {
        // A frame that is already pending is not queued twice; if decoding throws, the key is
        // removed so the frame can be requested again.
        if(!pendingFrames.contains(frameNo) && !released) {
            pendingFrames.add(frameNo);
            Timber.d("解码第%1$d帧", frameNo);
            decodeHandler.post(()->{
                try {
                    decodeFrameByIndex(frameNo);
                } catch (Exception e) {
                    pendingFrames.remove(frameNo);
                    e.printStackTrace();
                }
            });
        }
    }

    public void requestFrameByPts(final long pts) {
        // The key is the nearest frame slot: at 6 fps one slot is 166,666.67 µs, so pts 500,000
        // gives key 3, and pts 450,000 (2.7) also rounds to 3.
        int key = Math.round(pts / (1000*1000 / frameRate));
        if(!pendingFrames.contains(key) && !released) {
            pendingFrames.add(key);
            Timber.d("decode pts: %1$d", pts);
            decodeHandler.post(()->{
                try {
                    decodeFrameByPts(pts);
                } catch (Exception e) {
                    pendingFrames.remove(key);
                    e.printStackTrace();
                }
            });
        }
    }

    private void decodeFrameByPts(long pts) {
        // The codec may be absent after releaseDecoderTemporarily; the key is dropped so a later
        // request can retry.
        if(extractor == null || decoder == null) {
            pendingFrames.remove(Math.round(pts / (1000*1000 / frameRate)));
            return;
        }

        // cancelled
        int key = Math.round(pts / (1000*1000 / frameRate));
        if(!pendingFrames.contains(key)){
            return;
        }

        Timber.d("decodeFrameByPts pts:%1$d, frame: %2$d, frameRate:%3$f", pts, key, frameRate);

        // Flushing discards codec state left by the previous seek, so output from an earlier
        // request cannot be taken as a match.
        decoder.flush();
        // Seeks to the sync sample at or before pts, because decoding must start from a frame the
        // codec can decode on its own.
        extractor.seekTo(pts, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        boolean findPts = false;
        long lastPts = -1;


        long seekTime = extractor.getSampleTime();
        Timber.d("after seek time: %1$d, pts: %2$d", seekTime, pts);
        // 当前帧大于seek的PTS ,这种情况帧PTS 会一次下降到一个小于seek pts的比较小的数
        if(seekTime > pts) {
            lastPts = seekTime;
        }
        else {
            lastPts = -1;
        }

        // Each pass queues at most one input sample and takes at most one output buffer, waiting
        // up to 10,000 µs for each; the loop ends on output end of stream, a match, or
        // cancellation.
        while (!sawOutputEOS && !findPts && pendingFrames.contains(key)) {
            if (!sawInputEOS) {
                int inputBufIndex = decoder.dequeueInputBuffer(10000);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                    int chunkSize = extractor.readSampleData(inputBuf, 0);


                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    }
                    else {
                        long presentationTimeUs = extractor.getSampleTime();
                        Timber.d("decodeFrameByPts presentationTimeUs :%d", presentationTimeUs);
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                                presentationTimeUs, 0 /*flags*/);

                        // Only samples before pts advance the extractor; once a sample at or after
                        // pts is queued, later passes read and queue that same sample again until
                        // output matches.
                        if(presentationTimeUs < pts) {
                            // The int cast makes any rate from 6.0 to just under 7 pass; lastPts
                            // then becomes the grid time of the key rather than the sample's own
                            // time, e.g. key 3 gives 1,000,000 / 6 × 3 = 500,000 µs.
                            if((int)frameRate == 6) {
                                presentationTimeUs = (long) (1000 * 1000 / frameRate * key);
                            }
                            lastPts = presentationTimeUs;


                            // get next sample
                            extractor.advance();
                        }
                    }
                }
            }

            if (!sawOutputEOS) {
                int outputBufIndex = decoder.dequeueOutputBuffer(info, 10000);
                if (outputBufIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        sawOutputEOS = true;
                    }
                    boolean doRender = (info.size != 0);
                    if (doRender) {
                        // Output within 10,000 µs (10 ms) of either the requested pts or lastPts
                        // is accepted; e.g. output at 495,000 for pts 500,000 matches.
                        if ((Math.abs(info.presentationTimeUs - pts) < 1000 * 10)
                                || Math.abs(info.presentationTimeUs - lastPts) < 1000 * 10) {

                            Timber.d("decodeFrameByPts pts :%d", pts);
                            Timber.d("decodeFrameByPts lastPts :%d", lastPts);
                            Timber.d("decodeFrameByPts result :%d", info.presentationTimeUs);
                            Image image = decoder.getOutputImage(outputBufIndex);
                            // Checked again right before conversion, so a request cancelled while
                            // the codec worked is dropped.
                            if(!pendingFrames.contains(key)){
                                return;
                            }

                            if (image != null) {
                                Bitmap bitmap = ImageUtils.toScaledBitmap(image, frameWidth, frameHeight, rotation, true);

                                // The bitmap is cached under the key only when a preview listener
                                // is set, and frameCache must be set in that case.
                                if(previewListener != null) {
                                    frameCache.putBitmap(key, bitmap);
                                    previewListener.onPreviewReady(pts, bitmap);
                                }
                                pendingFrames.remove(key);
                            }
                            // The loop ends on a match even when no image was returned; the key
                            // then stays pending.
                            findPts = true;
                        }
                        // Output frames that do not match are handed back to the codec without
                        // rendering.
                        decoder.releaseOutputBuffer(outputBufIndex, false);
                    }
                }
            }
        }
    }

    /**
     * decode specific frame, notify listener if decoding is OK
     */
    private void decodeFrameByIndex(int frameIndex) {
        if(extractor == null || decoder == null) {
            pendingFrames.remove(frameIndex);
            return;
        }

        // cancelled
        if(!pendingFrames.contains(frameIndex)){
            return;
        }

        decoder.flush();
        // Number of decoded frames to discard after the seek: at 6 fps, frame 15 gives 15 % 6 = 3
        // and a seek to 15 × 166,666.67 = 2,500,000 µs, so the fourth rendered output is
        // delivered.
        int skip = (int) (frameIndex % frameRate);

        long seekTime = (long) (frameIndex * (1000 *1000/frameRate));
        extractor.seekTo(seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        boolean foundFrame = false;

        while (!sawOutputEOS && !foundFrame && pendingFrames.contains(frameIndex)) {
            if (!sawInputEOS) {
                int inputBufIndex = decoder.dequeueInputBuffer(10000);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    long presentationTimeUs = -1;
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    }
                    else {

                        presentationTimeUs = extractor.getSampleTime();

                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                                presentationTimeUs, 0 /*flags*/);

                        // The extractor advances unless the sample time equals seekTime exactly,
                        // in which case that sample is read and queued again on the next pass.
                        if(presentationTimeUs != seekTime) {
                            extractor.advance();
                        }

                    }
                }
            }

            if (!sawOutputEOS) {
                int outputBufIndex = decoder.dequeueOutputBuffer(info, 10000);
                if (outputBufIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        sawOutputEOS = true;
                    }
                    boolean doRender = (info.size != 0);
                    if (doRender) {
                        // Each rendered output before the target lowers skip by one; only the
                        // output that arrives when skip is 0 is converted.
                        if(skip == 0) {
                            Image image = decoder.getOutputImage(outputBufIndex);
                            if(!pendingFrames.contains(frameIndex)){
                                return;
                            }
                            if (image != null) {
                                Bitmap bitmap = ImageUtils.toScaledBitmap(image, frameWidth,frameHeight, rotation, true);
                                // The listener is null after reset, so no callbacks are made after
                                // teardown begins.
                                if (listener != null) {
                                    listener.onFrameDecoded(frameIndex, bitmap);
                                }
                                pendingFrames.remove(frameIndex);
                            }
                            foundFrame = true;
                        }
                        else {
                            skip--;
                        }
                        decoder.releaseOutputBuffer(outputBufIndex, false);
                    }
                }
            }
        }
    }

    public int getFrameCount() {
        // Returns 0 when the track had no duration.
        return frameCount;
    }

    public void saveFrame(int frameNo, String filepath, FrameSaveCallback callback) {
        // Pending previews are cancelled first, so the save runs on the decode thread ahead of
        // older queued decodes; exceptions are reported through onError.
        cancelPending();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    saveFrameSync(frameNo, filepath, callback);
                } catch (Exception e) {
                    callback.onError();
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveFrameSync(int frameIndex, String filepath, FrameSaveCallback callback) {
        // Returns without calling either callback method when the codec or extractor is missing.
        if(extractor == null || decoder == null) return;
        decoder.flush();

        // Uses the same seek and skip arithmetic as decodeFrameByIndex but ignores pendingFrames,
        // so it cannot be cancelled and runs on the calling thread when called directly.
        int skip = (int) (frameIndex % frameRate);
        long seekTime = (long) (frameIndex * (1000*1000 / frameRate));
        extractor.seekTo(seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;

        // Ends only on a saved frame or output end of stream; if end of stream comes first, no
        // callback method is called.
        while (!sawOutputEOS) {
            if (!sawInputEOS) {
                int inputBufIndex = decoder.dequeueInputBuffer(10000);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    long presentationTimeUs = -1;
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    }
                    else {

                        presentationTimeUs = extractor.getSampleTime();

                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                            presentationTimeUs, 0 /*flags*/);

                        if (presentationTimeUs != seekTime) {
                            extractor.advance();
                        }
                    }
                }
            }

            if (!sawOutputEOS) {
                int outputBufIndex = decoder.dequeueOutputBuffer(info, 10000);
                if (outputBufIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        sawOutputEOS = true;
                    }
                    boolean doRender = (info.size != 0);
                    if (doRender) {
                        if(skip == 0) {
                            Image image = decoder.getOutputImage(outputBufIndex);
                            ImageUtils.saveAsJpeg(filepath, image, rotation);
                            // onSuccess runs after saveAsJpeg returns, and the image is closed
                            // after that.
                            callback.onSuccess();

                            if (image != null) {
                                image.close();
                            }
                            break;
                        }
                        else {
                            skip--;
                        }
                        decoder.releaseOutputBuffer(outputBufIndex, false);
                    }
                }
            }
        }
    }

    @Override
    public Bitmap getBitmap(long pts) {

        // Uses the same rounding as requestFrameByPts, so any pts within half a frame slot of a
        // cached frame finds it.
        int key = Math.round(pts / (1000*1000 / frameRate));
        Timber.d("PreviewProvider getPreview presentationTime %1$d:, key: %2$d", pts, key);

        // Returns null on a cache miss. frameCache must be set through setFrameCache first.
        return frameCache.getBitmap(key);
    }

    @Override
    public void release() {

    }

    @Override
    public void setTimestamps(List<Long> timestamps) {
        // Keys of the timestamps that are not yet cached are collected here and become the new
        // pending set.
        List<Integer> nowPending = new ArrayList<>();
        for(int i = 0;i < timestamps.size(); i ++) {
            long pts = timestamps.get(i);
            int key = Math.round(pts / (1000*1000 / frameRate));

            Timber.d("PreviewProvider requestLoad "
                    + "presentationTime %1$d:, key: %2$d", pts, key);
            if(frameCache.getBitmap(key) == null) {
                nowPending.add(key);
                // Requests already pending for the same key are ignored inside requestFrameByPts.
                requestFrameByPts(pts);
            }
        }

        // Runs after the new requests, so keys that are still wanted stay pending, while keys from
        // earlier calls that are no longer listed are cancelled.
        retainPending(nowPending);
    }
}
