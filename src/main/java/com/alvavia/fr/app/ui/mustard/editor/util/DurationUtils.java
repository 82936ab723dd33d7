/*
 * Estimates an output video's bitrate from its frame size and frame rate, and its file size from a
 * duration at 30 fps, e.g. 1280 x 720 x 30 / 5 = 5529600.
 */
package com.alvavia.fr.app.ui.mustard.editor.util;

public class DurationUtils {

    /**
     * 计算视频的可能比特率
     */
    public static int computeBitrate(int outputHeight, int outputWidth, int frameRate) {
        return outputHeight * outputWidth * frameRate / 5;
    }

    /**
     * 通过输出视频的大小，计算输出视频的文件Size
     */
    public static long computeFileSize(int outputHeight, int outputWidth, long duration) {
        return duration * computeBitrate(outputHeight, outputWidth, 30 /*fps*/) / 1000;
    }
}
