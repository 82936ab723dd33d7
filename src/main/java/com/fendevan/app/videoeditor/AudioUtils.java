package com.fendevan.app.videoeditor;

/**
 * Audio work done by the native video library, loaded as VideoUtils loads it.
 */
public class AudioUtils {

    static {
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
     * Transcodes the audio file at srcPath to AAC, written to destPath.
     */
    public static native void transcodeAudioToAAC(String srcPath, String destPath);
}
