package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

/**
 * Events of the live preview from the camera.
 */
public final class PreviewStatistics {

    private PreviewStatistics() {
    }

    public static void onPreviewStarted(Context context) {
        StatisticsReporter.event(context, "PREVIEW_START");
    }

    public static void onPreviewSuccess(Context context) {
        StatisticsReporter.event(context, "PREVIEW_SUCCESS");
    }

    public static void onPreviewFailed(Context context, String message) {
        StatisticsReporter.event(context, "PREVIEW_FAILED", message);
    }
}
