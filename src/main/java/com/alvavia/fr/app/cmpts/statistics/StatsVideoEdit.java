package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

/**
 * Events of saving an edited video: the edits used, the result, and the output.
 */
public final class StatsVideoEdit {

    public enum FrameType {
        Square, Circular, Original
    }

    private StatsVideoEdit() {
    }

    public static void recordSave(Context context, FrameType frameType, float speed, boolean hasMusic,
                                  boolean hasStickers, boolean clipped, boolean hasEnding) {
        StatisticsReporter.event(context, "VIDEO_EDIT_SAVE", frameType, speed, hasMusic, hasStickers,
                clipped, hasEnding);
    }

    public static void reportSaveResult(Context context, boolean success, boolean cancelled, int error) {
        StatisticsReporter.event(context, "VIDEO_EDIT_RESULT", success, cancelled, error);
    }

    public static void reportSaveVideoInfo(Context context, String srcSize, String dstSize, long frames,
                                           long durationMs) {
        StatisticsReporter.event(context, "VIDEO_EDIT_INFO", srcSize, dstSize, frames, durationMs);
    }
}
