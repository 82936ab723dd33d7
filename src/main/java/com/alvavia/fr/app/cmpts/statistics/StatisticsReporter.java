package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

import java.util.Arrays;

/**
 * Where the app's usage statistics go: each event is written to the log under the "Statistics"
 * tag, with its name and values. The other classes of this package name the events.
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    public static void logEvent(Context context, String event) {
        event(context, event);
    }

    public static void logError(Context context, String message) {
        event(context, "ERROR", message);
    }

    public static void report(Context context, String event, String detail) {
        event(context, event, detail);
    }

    public static void reportEvent(Context context, String category, String label, long value) {
        event(context, category, label, value);
    }

    static void event(Context context, String name, Object... values) {
        timber.log.Timber.tag("Statistics").i("%s %s", name, Arrays.toString(values));
    }
}
