/*
 * Produces scaled thumbnail bitmaps of single frames from several videos for a preview strip.
 * Callers pass 64-bit keys that pack a video id and a presentation time. setTimestamps turns each
 * one into a cache key holding a frame index, skips frames already cached, and queues the rest
 * onto one background looper thread. On that thread a single MediaExtractor and MediaCodec are
 * reused and only reopened when the path or MIME type changes; each decoded frame goes into the
 * LruBitmapCache and is announced to the listener on the main thread. pendingKeys is shared
 * between threads, and removing a key from it cancels that key's decode loop.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.LruBitmapCache;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.media.image.ImageUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;
import com.alvavia.fr.library.common_io.base.ThreadHandlerScheduler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(21)
public class MultiVideoFrameDecoder implements PreviewProvider {
    /**
     * Reused across decodes while currentPath matches; only touched on the decode thread.
     */
    private MediaExtractor extractor;
    private MediaCodec codec;
    private String currentPath;
    /**
     * Main-thread handler for listener callbacks; reset clears anything still queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private PreviewProvider.PreviewListener callback;
    private LruBitmapCache frameCache;
    /**
     * Set by reset; once true, decodeSingleFrame queues no further work.
     */
    private volatile boolean released;
    /**
     * Cache keys whose decode is queued or running. The caller thread writes it, and the decode
     * loop keeps going only while its own key is still in it.
     */
    private ConcurrentLinkedQueue<Long> pendingKeys = new ConcurrentLinkedQueue<>();
    /**
     * Target bitmap height in pixels; each video's width is derived from its aspect ratio. setSize
     * replaces it.
     */
    private int frameHeight = 135;
    /**
     * Track data per file path, filled on the decode thread by loadTrackInfo.
     */
    private Map<String, TrackInfo> trackInfos = new HashMap<>();
    /**
     * codecPath and codecMime record what the current codec was last set up for; getCodec compares
     * against them to decide whether to reconfigure.
     */
    private String codecPath;
    private String codecMime;
    private final CopyOnWriteArrayList<VideoInfo> videoInfos;

    /**
     * Single background looper; all extractor and codec work runs here in posting order.
     */
    private ThreadHandlerScheduler decodeThread = new ThreadHandlerScheduler("multi-video-decoder");

    public MultiVideoFrameDecoder(CopyOnWriteArrayList<VideoInfo> videoInfos) {
        if (videoInfos == null || videoInfos.isEmpty()) {
            throw new IllegalArgumentException("Video infos should not be empty");
        }
        this.videoInfos = videoInfos;
        // Posted first, so the track scan runs before any decode queued later on the same thread.
        loadTrackInfo();
    }

    @Override
    public Bitmap getBitmap(long key) {
        if (frameCache == null) return null;
        final short videoId = getVideoIdFromKey(key);
        VideoInfo videoInfo = findVideoInfo(videoId);
        if (videoInfo == null) return null;
        // Converts the pts in microseconds to the nearest frame index. For example, pts 1000000 at
        // 30 fps gives 1000000 / 33333.3 = 30. This rounding must match setTimestamps, or lookups
        // miss.
        int frameIndex = Math.round(getPtsFromKey(key) / (1e6f / videoInfo.getFrameRate()));
        // Keeps the video id bits and replaces the pts with the frame index, which rebuilds the
        // key the decoder stored.
        key = (key & 0xffff000000000000L) | frameIndex;
        timber.log.Timber.d("getPreview, index: %1$d, frame: %2$d, key: 0x%3$s",
                videoId, frameIndex, Long.toHexString(key));
        return frameCache.getBitmap(key);
    }

    /**
     * Videos are matched by their getId() value, which serves as the id in keys.
     */
    private VideoInfo findVideoInfo(short videoId) {
        for (VideoInfo vi : videoInfos) {
            if (vi.getId() == videoId)
                return vi;
        }
        // An unknown id ends in an exception, not a null return.
        throw new IllegalArgumentException("Invalid video id");
    }

    @Override
    public void setTimestamps(List<Long> timeList) {
        timber.log.Timber.d("requestLoad, list: %1$s", timeList);
        List<Long> validKeys = new ArrayList<>();
        for (long timestamp : timeList) {
            short videoId = getVideoIdFromKey(timestamp);
            VideoInfo videoInfo = findVideoInfo(videoId);
            if (videoInfo == null) continue;
            long ptsInVideo = getPtsFromKey(timestamp);
            // the cache key holds the frame index instead of the pts
            long key = (timestamp & 0xffff000000000000L) | Math.round(ptsInVideo / (1e6f / videoInfo.getFrameRate()));
            // frameCache must be set through setFrameCache before this is called.
            if (pendingKeys.contains(key)) {
                // Already queued: keeping it in validKeys protects it from the retainAll below,
                // and no second decode is started.
                validKeys.add(key);
                continue;
            }
            // Already decoded: it is left out of validKeys, which does no harm since it is not
            // pending.
            if (frameCache.getBitmap(key) != null)
                continue;
            validKeys.add(key);
            decodeSingleFrame(videoId, videoInfo, ptsInVideo, key);
        }
        // Drops every pending key that was not requested this time. Their decode loops stop at
        // their next pendingKeys check, so work follows the latest request.
        pendingKeys.retainAll(validKeys);
    }

    private void decodeSingleFrame(final short videoId, final VideoInfo videoInfo, final long ptsInVideo, final long timestamp) {
        if (released) return;
        // Added before posting, so the decode loop finds its key present when it starts.
        pendingKeys.add(timestamp);
        timber.log.Timber.d("decodeSingleFrameByPts: %1$d", ptsInVideo);
        decodeThread.runOnLooper(() -> {
            try {
                decodeFrame(videoId, videoInfo, ptsInVideo, timestamp);
            } catch (Exception e) {
                // Failures are logged per frame and do not propagate out of the looper task.
                timber.log.Timber.e(e, "Error decode frame: %1$d", ptsInVideo);
            }
        });
    }

    private void decodeFrame(short videoId, VideoInfo videoInfo, long ptsInVideo, long timestamp) throws IOException {
        // The shared extractor and codec fields are only used from the decode thread; a call from
        // any other thread throws.
        checkDecodeThread();
        timber.log.Timber.d("Get video info for ptsInVideo: %1$d, %2$s", ptsInVideo, videoInfo);
        if (videoInfo == null) return;
        MediaExtractor extractor = openExtractor(videoInfo.getPath());
        if (extractor == null) {
            timber.log.Timber.e("Cannot get extractor: %1$s", videoInfo.getPath());
            return;
        }
        // selectVideoTrack selects the track on the shared extractor. getCodec may reset or
        // recreate the codec if the path differs from the last one.
        MediaCodec codec = getCodec(extractor.getTrackFormat(selectVideoTrack(extractor)), videoInfo.getPath());
        TrackInfo trackInfo = trackInfos.get(videoInfo.getPath());
        int rotation = trackInfo != null ? trackInfo.rotation : 0;
        // Keeps the video's aspect ratio at frameHeight in integer maths; for example, height 135
        // for a 1920x1080 video gives width 135 * 1920 / 1080 = 240.
        doDecodeFrame(ptsInVideo, videoId, frameHeight * videoInfo.getWidth() / videoInfo.getHeight(),
                extractor, codec, rotation, timestamp);
    }

    private void doDecodeFrame(long expectedPtsInVideo, short videoId, int outWidth,
                               MediaExtractor extractor, MediaCodec codec, int rotation,
                               long timestamp) {
        // Decoding has to start from the key frame at or before the target, because later frames
        // depend on it.
        extractor.seekTo(expectedPtsInVideo, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        long ptsUs;
        long lastPts;
        boolean outputDone = false;
        boolean inputDone = false;

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ptsUs = extractor.getSampleTime();

        timber.log.Timber.d("doDecodeFrameByPts after seek time: %1$d, expectedPtsInVideo: %2$d", ptsUs, expectedPtsInVideo);
        // lastPts holds the last sample queued before the target. If the seek landed past the
        // target, there is no earlier sample, so that sync sample's time is accepted instead; -1
        // matches no output.
        lastPts = ptsUs <= expectedPtsInVideo ? -1 : ptsUs;

        boolean decodeSucceed = false;
        // Discards anything still inside the codec from an earlier request, so only output from
        // this seek is seen.
        codec.flush();
        //循环读取保存结果
        while (!outputDone && !decodeSucceed && pendingKeys.contains(timestamp)) {
            // Feed more data to the decoder.
            if (!inputDone) {
                // The 10000 microsecond timeouts keep each pass short, so the loop's pendingKeys
                // check runs often.
                int inputIndex = codec.dequeueInputBuffer(10000);

                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                    // Read the sample data into the ByteBuffer.  This neither respects nor
                    // updates inputBuffer's position, limit, etc.
                    int chunkSize = extractor.readSampleData(inputBuffer, 0);
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        long presentationTimeUs = extractor.getSampleTime();
                        timber.log.Timber.d("doDecodeFrameByPts presentationTimeUs :%d", presentationTimeUs);
                        codec.queueInputBuffer(inputIndex, 0, chunkSize, presentationTimeUs,
                                0);

                        // Only samples before the target advance the extractor. Once a sample at
                        // or past it has been queued, later passes read that same sample again.
                        if (presentationTimeUs < expectedPtsInVideo) {
                            extractor.advance();
                            lastPts = presentationTimeUs;
                        }
                    }
                }
            }

            // Negative statuses (no buffer yet, format or buffer changes) are passed over and the
            // loop polls again.
            int decoderStatus = codec.dequeueOutputBuffer(info, 10000);
            if (decoderStatus >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                boolean doRender = (info.size != 0);
                if (doRender) {
                    // A frame is accepted within 10 ms of the target or of the last sample before
                    // it. For example, with target 1000000 and last queued sample 966667, output
                    // at 966667 is taken, so the nearest earlier frame serves when none sits at
                    // the target.
                    if (Math.abs(info.presentationTimeUs - expectedPtsInVideo) < 10000 || Math.abs(info.presentationTimeUs - lastPts) < 10000) {
                        decodeSucceed = true;

                        timber.log.Timber.d("doDecodeFrameByPts expectedPtsInVideo :%1$d, lastPts: %2$d, result: %3$d", expectedPtsInVideo, lastPts, info.presentationTimeUs);
                        Image image = codec.getOutputImage(decoderStatus);
                        // The request may have been cancelled while decoding; in that case no
                        // bitmap is made.
                        if (!pendingKeys.contains(timestamp)) {
                            break;
                        }
                        if (image != null) {
                            Bitmap bitmap = ImageUtils.toScaledBitmap(image, outWidth, frameHeight, rotation, true);
                            timber.log.Timber.d("doDecodeFrameByPts, get bitmap of pts: %1$d, videoId: %2$d", expectedPtsInVideo, videoId);
                            // Copied to a local, so the posted lambda uses the listener that was
                            // set at this point.
                            final PreviewProvider.PreviewListener listener = callback;
                            if (listener != null) {
                                // Cached under the frame-index key that getBitmap rebuilds, while
                                // the listener gets the key with the original pts in its low bits.
                                frameCache.putBitmap(timestamp, bitmap);
                                handler.post(() -> listener.onPreviewReady((timestamp & 0xffff000000000000L) | expectedPtsInVideo, bitmap));
                            }
                            // Marks the frame done; decodeSucceed already ends the loop.
                            pendingKeys.remove(timestamp);
                        }
                    }
                    // Each dequeued buffer that holds data is handed back to the codec without
                    // rendering.
                    codec.releaseOutputBuffer(decoderStatus, false);
                }
            }
        }
    }

    private void checkDecodeThread() {
        if (Thread.currentThread().getId() != decodeThread.getLooper().getThread().getId()) {
            throw new RuntimeException("Decode should be called in decode thread");
        }
    }

    // A key holds the video id in its upper 16 bits and the pts in its lower 48 bits.
    public static long getPtsFromKey(long timestamp) {
        // Example: key 0x00020000000F4240 gives pts 0xF4240 = 1000000 and video id 2.
        return timestamp & 0xffffffffffffL;
    }

    public static short getVideoIdFromKey(long timestamp) {
        // The shifted value is narrowed to 16 bits, so ids of 0x8000 and above come back negative.
        return (short) (timestamp >> 48);
    }

    @Override
    public void setListener(PreviewProvider.PreviewListener callback) {
        this.callback = callback;
    }

    @Override
    public void setSize(int width, int height) {
        timber.log.Timber.d("setFrameSize: %1$dx%2$d", width, height);
        // Only the height is stored; widths are derived per video at decode time, and frames
        // already cached keep their old size.
        this.frameHeight = height;
    }

    @Override
    public void setFrameCache(LruBitmapCache frameCache) {
        this.frameCache = frameCache;
    }

    /**
     * Clearing pendingKeys stops any running decode loop. The codec and extractor are freed on the
     * decode thread after it, and then the thread ends.
     */
    @Override
    public void reset() {
        // Drops onPreviewReady posts that have not been delivered yet.
        handler.removeCallbacksAndMessages(null);
        released = true;
        pendingKeys.clear();
        // Posted behind any queued decodes, which find their keys gone and return after one check.
        decodeThread.runOnLooper(() -> {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignore) {
                }
                codec.release();
                codec = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        });
        // quitSafely lets messages that are already due finish before the looper stops.
        decodeThread.getLooper().quitSafely();
    }

    @Override
    public void release() {
        // Re-runs the track scan, which only opens paths that are missing from trackInfos.
        loadTrackInfo();
    }

    private void loadTrackInfo() {
        // Runs on the decode thread because openExtractor requires it and reuses the shared
        // extractor.
        decodeThread.runOnLooper(() -> {
            for (VideoInfo videoInfo : videoInfos) {
                String path = videoInfo.getPath();
                // Each path is scanned once, even if several videos share it.
                if (trackInfos.containsKey(path))
                    continue;
                MediaExtractor mediaExtractor = openExtractor(path);
                if (mediaExtractor != null) {
                    int videoTrackIndex = selectVideoTrack(mediaExtractor);
                    if (videoTrackIndex < 0) {
                        timber.log.Timber.e("No video track found in " + path);
                        continue;
                    }
                    TrackInfo trackInfo = new TrackInfo();
                    trackInfo.format = mediaExtractor.getTrackFormat(videoTrackIndex);
                    // KEY_ROTATION is read only from API 23 on; on earlier versions rotation stays
                    // 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (trackInfo.format.containsKey(MediaFormat.KEY_ROTATION)) {
                            trackInfo.rotation = trackInfo.format.getInteger(MediaFormat.KEY_ROTATION);
                        }
                    }
                    trackInfo.frameRate = videoInfo.getFrameRate();
                    // A zero frame rate from VideoInfo is replaced by the container's value and
                    // written back, since the frame-index keys divide by it.
                    if (trackInfo.frameRate == 0) {
                        trackInfo.frameRate = trackInfo.format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        videoInfo.setFrameRate(trackInfo.frameRate);
                    }
                    trackInfos.put(path, trackInfo);
                }
            }
        });
    }

    private int selectVideoTrack(MediaExtractor mediaExtractor) {
        // A negative index means no video track was found, and nothing is selected.
        int videoTrackIndex = ImageUtils.findVideoTrack(mediaExtractor);
        if (videoTrackIndex >= 0) {
            mediaExtractor.selectTrack(videoTrackIndex);
        }
        return videoTrackIndex;
    }

    private MediaExtractor openExtractor(String path) {
        checkDecodeThread();
        // Only one extractor is kept; switching to another path releases it and opens a new one.
        if (extractor == null || !TextUtils.equals(currentPath, path)) {
            if (extractor != null) {
                extractor.release();
            }
            extractor = new MediaExtractor();
            try {
                extractor.setDataSource(path);
            } catch (IOException e) {
                timber.log.Timber.e(e, "Cannot set data source: %1$s", path);
            }
            currentPath = path;
        }
        return extractor;
    }

    private MediaCodec getCodec(MediaFormat mediaFormat, String path) throws IOException {
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        // The first call creates and starts a decoder for the track's MIME type.
        if (codec == null) {
            codec = MediaCodec.createDecoderByType(mime);
            configureCodec(mediaFormat, mime);
            codec.start();
        } else if (!TextUtils.equals(codecPath, path)) {
            codecPath = path;
            if (!TextUtils.equals(codecMime, mime)) {
                codec.stop();
                codec.release();
                codec = MediaCodec.createDecoderByType(mime);
                configureCodec(mediaFormat, mime);
                codec.start();
            } else {
                // reset returns the codec to its uninitialized state, so configure and start must
                // follow.
                codec.reset();
                configureCodec(mediaFormat, mime);
                codec.start();
            }
        }
        return codec;
    }

    private void configureCodec(MediaFormat mediaFormat, String mime) {
        printColorFormats(codec.getCodecInfo().getCapabilitiesForType(mime));
        // Requests flexible YUV 4:2:0 output when the decoder lists it; ImageUtils later reads the
        // frame through getOutputImage.
        if (supportsColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible, codec.getCodecInfo().getCapabilitiesForType(mime))) {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            Log.i("MultipleVideoExtractor", "set decode color format to type " + MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        } else {
            Log.i("MultipleVideoExtractor", "unable to set decode color format, color format type " + MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible + " not supported");
        }
        codec.configure(mediaFormat, null, null, 0);
        // Recorded so getCodec can tell whether the next path needs a different decoder.
        codecMime = mime;
    }

    private boolean supportsColorFormat(int colorFormat, MediaCodecInfo.CodecCapabilities capabilities) {
        for (int c : capabilities.colorFormats) {
            if (c == colorFormat) {
                return true;
            }
        }
        return false;
    }

    private void printColorFormats(MediaCodecInfo.CodecCapabilities capabilities) {
        System.out.print("supported color format: ");
        for (int c : capabilities.colorFormats) {
            System.out.print(c + "\t");
        }
        System.out.println();
    }

    /**
     * Stored per path by loadTrackInfo; decodeFrame reads the rotation from it.
     */
    private static class TrackInfo {
        int rotation;
        MediaFormat format;
        float frameRate;
    }
}
