/*
 * Loads the native libraries and exposes native calls that open a video file and report two frame
 * rates. getVideoFrameRateInfo wraps them: the getters take no path, so it calls initVideo first.
 */
package com.fendevan.app.videoeditor;

public class VideoUtils {

    static {
        // Runs once, when the class is first used; if any library is missing, UnsatisfiedLinkError
        // is thrown and the class fails to initialise.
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

    public static native int initVideo(String path);

    public static native float getFrameRate();

    public static native float getFrameRateF();

    public static VideoFrameRateInfo getVideoFrameRateInfo(String srcFilePath) {
        int result = initVideo(srcFilePath);
        // A negative result counts as failure and yields null, so callers must check for null.
        if (result >= 0) {

            VideoFrameRateInfo info = new VideoFrameRateInfo();
            info.setFrameRate(getFrameRate());
            info.setFrameRateF(getFrameRateF());

            return info;
        } else {
            return null;
        }
    }
}
