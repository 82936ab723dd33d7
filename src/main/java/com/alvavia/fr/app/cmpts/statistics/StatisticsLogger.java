package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

/**
 * Taps on the device search screens.
 */
public final class StatisticsLogger {

    private StatisticsLogger() {
    }

    public static void logGoForHelpClick(Context context) {
        StatisticsReporter.event(context, "CLICK_GO_FOR_HELP");
    }

    public static void logPairClick(Context context) {
        StatisticsReporter.event(context, "CLICK_PAIR");
    }
}
