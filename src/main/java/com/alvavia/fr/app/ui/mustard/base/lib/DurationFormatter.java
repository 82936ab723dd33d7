/*
 * Turns a millisecond count into display text in three styles. The first is a localized
 * hours-and-minutes phrase built from string resources. The second is a fixed hh:mm:ss clock, and
 * the third is a timer that drops the hour field below one hour. Each method splits the count into
 * hours, minutes and seconds on its own, and no state is shared.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;

import com.fendevan.app.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DurationFormatter {

    /**
     * Converts time (in milliseconds) to human-readable format
     * "<x> hours <y> minutes", the hours part only when there are hours
     */
    public static String formatDuration(Context context, long timeInMillis, boolean isShort) {
        final long duration = timeInMillis;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        long secondsOnly = seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        // Minutes within the current hour: 5,400,000 ms is 90 minutes, minus 60 for the one whole
        // hour, giving 30.
        long minutesOnly = minutes - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));

        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        final boolean shortMinuteUnit;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            shortMinuteUnit = isShort;
            builder.append(hours);
            builder.append(context.getString(isShort ? R.string.duration_format_hour_short : R.string.duration_format_hour));
            // A non-breaking space keeps the hour and minute parts on one line.
            builder.append("\u00a0");
        } else {
            // Without an hour part the minute unit is always the long form, whatever isShort says.
            shortMinuteUnit = false;
        }
        builder.append(minutesOnly);
        builder.append(context.getString(shortMinuteUnit ? R.string.duration_format_minute_short : R.string.duration_format_minute));
        return builder.toString();
    }

    public static String formatDuration(Context context, long timeInMillis) {
        return formatDuration(context, timeInMillis, false);
    }

    /**
     * Converts time (in milliseconds) to human-readable format
     * "hours:minutes:seconds"
     */
    public static String formatClock(long ms) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms));
        long hours = TimeUnit.MILLISECONDS.toHours(ms);

        // Hours are never wrapped to a day, so 100 hours prints as 100:00:00.
        return String.format(Locale.getDefault(), "%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
    }

    /**
     * Converts time (in milliseconds) to human-readable format
     * "hh:mm:ss" or "mm:ss"
     * hh only occurs when there are hours
     */
    public static String formatTimer(long millis) {
        // Integer division drops leftover milliseconds: 3,725,000 ms gives 3725 s, which splits
        // into 1 hour, 2 minutes and 5 seconds and is shown as 01:02:05.
        long totalSeconds = millis / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (totalSeconds / 60) % 60;
        int hours = (int) (totalSeconds / 3600);
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
        } else {
            // Under one hour only two fields appear, so 65,000 ms gives 01:05.
            return String.format(Locale.getDefault(), "%1$02d:%2$02d", minutes, seconds);
        }
    }
}
