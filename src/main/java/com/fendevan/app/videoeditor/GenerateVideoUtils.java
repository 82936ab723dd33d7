/*
 * Validates an editing configuration, then turns each requested edit into a call on a native
 * setter plus a bit in a shared flag mask. It then either hands the whole job to the native
 * generateVideo or, when no flag bit was set, copies the input file byte for byte. Results reach
 * the caller through the listener: onError for a rejected configuration or a failed copy, and
 * onProgress and onSuccess from the copy loop. The static flag mask and cancel flag are shared
 * with cancel(), which stops whichever path is running. Sticker and trailer images are first
 * rasterised by ImageUtils into packed pixel arrays sized against the computed output height.
 */
package com.fendevan.app.videoeditor;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GenerateVideoUtils {

    private static final String TAG = GenerateVideoUtils.class.getCanonicalName();

    static {
        // Every native method below needs these libraries, and they load once when the class
        // initialises; a missing library makes that initialisation fail with UnsatisfiedLinkError.
        System.loadLibrary("x264");
        System.loadLibrary("postproc");
        System.loadLibrary("video_utils");
        System.loadLibrary("avcodec");
        System.loadLibrary("avdevice");
        System.loadLibrary("avfilter");
        System.loadLibrary("avformat");
        System.loadLibrary("avutil");
        System.loadLibrary("swscale");
    }

    /**
     * cancel() writes this, possibly from another thread, and the copy loop polls it on every
     * chunk; volatile keeps that write visible. Each generateVideo call resets it to false.
     */
    private static volatile boolean isCancel;
    /**
     * Bit mask of the edits requested by the current call. It is reset to 0 at each start, passed
     * to the native generateVideo, and read by cancel() to decide whether a native job needs
     * stopping.
     */
    private static int flags;

    /**
     * Single-bit values OR-ed into flags, e.g. speed plus mask gives 0x1 | 0x200 = 0x201.
     */
    private static final int CHANGE_SPEED = 0x1;
    private static final int SET_BACKGROUND_MUSIC = 0x2;
    private static final int DELETE_VIDEO_SLICE = 0x40;
    private static final int CROP_VIDEO_FRAME = 0x100;
    private static final int SET_MASK = 0x200;
    private static final int SET_STICKER = 0x400;
    private static final int SET_TRAILER = 0x800;

    /**
     * Checks run in order: null config, then a missing or empty input path, then an empty output
     * path. The first failure reports one status through a non-null listener and returns before
     * any native setter is called.
     */
    public static void generateVideo(GenerateVideoConfig config, GenerateVideoListener listener) {
        isCancel = false;
        boolean shouldCrop = false;
        flags = 0;
        Log.e(TAG, "start generate video");
        if (config == null) {
            if (listener != null) {
                listener.onError(GenerateVideoStatus.STATUS_GENERATE_VIDEO_CONFIG_IS_NULL);
            }
        } else {
            final File inputFile = new File(TextUtils.isEmpty(config.getInputVideoPath()) ? "" : config.getInputVideoPath());
            if (TextUtils.isEmpty(config.getInputVideoPath()) || !inputFile.exists()) {
                if (listener != null) {
                    listener.onError(GenerateVideoStatus.STATUS_VIDEO_INPUT_FILE_NOT_FOUND);
                }
            } else if (TextUtils.isEmpty(config.getOutputFilePath())) {
                if (listener != null) {
                    listener.onError(GenerateVideoStatus.STATUS_VIDEO_OUTPUT_FILE_PATH_IS_NULL);
                }
            } else {
                // Speed 1 means unchanged, and non-positive values are ignored, so 0.5 or 2 set
                // CHANGE_SPEED while 1, 0 or -1 leave it out.
                if (config.getSpeed() != 1 && config
                        .getSpeed() > 0) {
                    flags |= CHANGE_SPEED;
                    setSpeed(config.getSpeed());
                }
                // Divides the video's aspect ratio by the crop's; a quotient within 0.001 of 1
                // counts as the same shape, and no crop is applied.
                if (Math.abs(config.getVideoHeight() * config.getCropWidth() / (config.getVideoWidth()
                        * config.getCropHeight()) - 1) > 0.001f) {
                    shouldCrop = true;
                }
                if (shouldCrop) {

                    flags |= CROP_VIDEO_FRAME;
                    setCropRatio(config.getCropWidth(), config.getCropHeight());

                }
                if (config.getMaskInfo() != null && !TextUtils.isEmpty(config.getMaskInfo()
                        .getPath())) {
                    flags |= SET_MASK;

                    setMaskImagePath(config.getMaskInfo().getPath());

                }
                // Only a non-empty slice array is passed on, with its length given separately to
                // the native side.
                if (config.getDeleteVideoSlices() != null && config.getDeleteVideoSlices().length >
                        0) {
                    flags |= DELETE_VIDEO_SLICE;

                    setDeleteVideoSlices(config.getDeleteVideoSlices(), config
                            .getDeleteVideoSlices().length);

                }
                if (config.getBackgroundMusic() != null && !TextUtils.isEmpty(config
                        .getBackgroundMusic().getPath())) {
                    flags |= SET_BACKGROUND_MUSIC;

                    // An .mp3 track is first transcoded to AAC in a sibling .m4a file, and an
                    // existing .m4a is reused so repeat runs skip the transcode. replace() swaps
                    // every ".mp3" in the path, not only the suffix. Other extensions go to the
                    // native side as given.
                    if (config.getBackgroundMusic().getPath().endsWith(".mp3")) {
                        String aacPath = config.getBackgroundMusic().getPath().replace(".mp3", ".m4a");
                        if (!new File(aacPath).exists()){
                            AudioUtils.transcodeAudioToAAC(config.getBackgroundMusic().getPath(), aacPath);
                        }
                        setBackgroundMusic(aacPath, config.getBackgroundMusic().isRepeat());
                    }else {
                        setBackgroundMusic(config.getBackgroundMusic().getPath(), config
                                .getBackgroundMusic()
                                .isRepeat());
                    }
                }
                int rotate = config.getRotate();
                // For 0 and 180 degrees rotate/90 is even, so the frame keeps its orientation; for
                // 90 and 270 it is odd, and the source width becomes the output height. With
                // 1920x1080 at 0 degrees the output height is 1080. At 90 degrees without a crop
                // it is 1080*1080/1920 = 607, and with a crop it is the width capped at 1080.
                boolean isRotateVertical = ((rotate / 90) % 2 == 0);
                // Output height is capped at 1080 and follows the rotated frame orientation.
                int realHeight = isRotateVertical ? (config.getVideoHeight() > 1080 ? 1080 : config
                        .getVideoHeight()) : (shouldCrop ? (((config.getVideoWidth() > 1080) ? 1080
                        : config.getVideoWidth())) : ((config
                        .getVideoWidth() > 1080) ? (int) (config.getVideoHeight() * 1080.0 / config
                        .getVideoWidth()) : config.getVideoHeight()));
                // Rotation adds no bit to flags. The angle reaches the native side only when
                // non-zero, and it is also used to counter-rotate sticker and trailer images.
                if (rotate != 0) {
                    setRotate(config.getRotate());
                }
                Log.i(TAG, "video width=" + config.getVideoWidth() + ";video height=" + config
                        .getVideoHeight() + ";rotate=" + config.getRotate() + ";out height=" +
                        realHeight + ";shouldCrop=" + shouldCrop);
                if (config.getSticker() != null) {
                    flags |= SET_STICKER;

                    // The type sent to the native side stays single unless the sticker holds
                    // several images and does not run for the full duration. A multiple sticker
                    // with START_TIME_FULL is therefore sent as single, still rasterised from its
                    // last list image.
                    int stickerType = config.getSticker().STICKER_TYPE_SINGLE;
                    if (config.getSticker().getStickerType() == config.getSticker()
                            .STICKER_TYPE_MULTIPLE && config.getSticker().getStartTime() != config
                            .getSticker().START_TIME_FULL) {
                        stickerType = config.getSticker().STICKER_TYPE_MULTIPLE;
                        setStickerImages(config.getSticker().getStickerImages().toArray
                                (new String[config.getSticker().getStickerImages().size()]), config
                                .getSticker()
                                .getStickerImages().size(), config.getSticker().getStickerRatio());
                    }
                    // The rasterised image is the last list entry for a multiple sticker and the
                    // single path otherwise, scaled so its height is stickerRatio of realHeight.
                    setSticker(ImageUtils.generateImage(rotate, config.getSticker()
                            .getStickerRatio(), realHeight, config.getSticker().getStickerType()
                            ==
                            config
                                    .getSticker().STICKER_TYPE_MULTIPLE ? config.getSticker()
                            .getStickerImages().get(config
                            .getSticker().getStickerImages().size() - 1) : config.getSticker()
                            .getStickerImagePath()), stickerType,
                            config.getSticker().getAnimType(), config.getSticker()
                                    .getHorizontalPosition(), config.getSticker()
                                    .getVerticalPosition(), config.getSticker().getStartTime()
                    );
                    // Paddings are the fractions stored by the Sticker builder, e.g. 0.04 on the
                    // left after choosing left alignment.
                    setStickerPadding(config.getSticker().getLeftPadding(), config.getSticker()
                            .getRightPadding(), config.getSticker().getTopPadding(), config
                            .getSticker().getBottomPadding());
                }

                // The list must hold at least one path: its last entry is rasterised separately
                // and passed as the final trailer image alongside the full path array.
                if (config.getTrailer() != null && config.getTrailer().getTrailerImages() != null) {
                    flags |= SET_TRAILER;
                    String[] trailerImages = config.getTrailer().getTrailerImages()
                            .toArray(new String[config.getTrailer().getTrailerImages().size()]);
                    int trailerImageCount = config.getTrailer().getTrailerImages().size();
                    String temp = config.getTrailer().getTrailerImages().get(config.getTrailer().getTrailerImages().size() - 1);
                    Image last = ImageUtils.generateImage(rotate, config.getTrailer().getTrailerImageRatio(), realHeight, temp);
                    setTrailer(trailerImages, trailerImageCount, config.getTrailer().getTrailerImageRatio(), last);
                }
                Log.e(TAG, "generate video flags=" + flags);
                // With no bit set, the native encoder is not invoked at all and the output is a
                // byte copy of the input.
                if (flags == 0) {

                    copyFile(inputFile, config.getOutputFilePath(), listener);

                } else {

                    generateVideo(config.getInputVideoPath(), config.getOutputFilePath(), flags,
                            listener);

                }
            }
        }
    }

    /**
     * Copies in 16 KB chunks, reporting after each chunk the bytes copied so far, the file size
     * and an estimated remaining time in milliseconds, then calls onSuccess(null). A cancel seen
     * between chunks returns with neither onSuccess nor onError and leaves a partial output file.
     * The finally block closes both streams on every path.
     */
    private static void copyFile(File inputFile, String outputPath, GenerateVideoListener listener) {
        Log.i(TAG, "newPaths=" + outputPath);
        long startTime = System.currentTimeMillis();
        long durationTime;
        InputStream instream = null;
        OutputStream outstream = null;
        try {
            instream = new FileInputStream(inputFile);
            outstream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[16 * 1024];
            int length;
            int totalSize = 0;
            boolean isFirst = true;
            boolean needCalculateTime = true;
            while ((length = instream.read(buffer)) != -1) {
                if (isCancel) {
                    return;
                } else {
                    totalSize += length;
                    outstream.write(buffer, 0, length);
                    if (needCalculateTime) {
                        // Estimate the remaining time; stop estimating if the first estimate is short.
                        long spendTime = System.currentTimeMillis() - startTime;
                        // Remaining time extrapolates linearly. For a 104857600-byte file with
                        // 16384 bytes copied after 10 ms, that is 104857600*10/16384 - 10 = 63990
                        // ms. If the very first estimate is under CALCULATE_REMAINING_TIME, every
                        // later callback gets -1; otherwise estimation continues to the end.
                        durationTime = inputFile.length() * spendTime / totalSize -
                                spendTime;
                        if (isFirst && durationTime < CALCULATE_REMAINING_TIME) {
                            needCalculateTime = false;
                            durationTime = -1;
                        } else {

                            isFirst = false;
                        }
                    } else {

                        durationTime = -1;
                    }

                    if (listener != null) {

                        listener.onProgress(totalSize, (int) inputFile.length(), durationTime);
                    }
                }
            }
            outstream.flush();
            if (listener != null) {
                listener.onSuccess(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(GenerateVideoStatus.STATUS_COPY_FILE_FAILED);
            }
        } finally {

            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the flag polled by copyFile. When the current call chose the native path (flags
     * non-zero), it also asks the native side to stop.
     */
    public static void cancel() {
        isCancel = true;
        if (flags > 0) {
            cancelGenerateVideo();
        }
    }

    private static native void setSpeed(float speed);

    /**
     * Receives the flag mask naming which earlier setter calls apply, plus the listener; the Java
     * side does not call the listener itself on this path.
     */
    private static native void generateVideo(String sourcePath, String destPath, int executeFlags,
                                             GenerateVideoListener listener);

    public static native void cancelGenerateVideo();

    private static native void setCropRatio(float w, float h);

    private static native void setBackgroundMusic(String path, boolean audioIsRepeat);

    private static native void setSticker(Image sticker, int sticker_type, int anim_type, int hor_position, int ver_position, int start_time);

    private static native void setStickerImages(String[] stickerImages, int length, float imageRatio);

    private static native void setMaskImagePath(String path);

    private static native void setDeleteVideoSlices(VideoSlice[] deleteVideoSlices, int length);

    private static native void setStickerPadding(float leftAnchor, float rightAnchor, float
            topAnchor, float bottomAnchor);

    private static native void setTrailer(String[] trailerImages, int trailerImageNumber, float
            trailerImageRatio, Image last_image);

    private static native void setRotate(int rotate);

    /**
     * Threshold in milliseconds for the first remaining-time estimate in copyFile; below it,
     * estimation is switched off.
     */
    private static final int CALCULATE_REMAINING_TIME = 15000;

}
