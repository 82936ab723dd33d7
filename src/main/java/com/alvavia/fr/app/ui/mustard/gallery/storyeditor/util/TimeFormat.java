/*
 * Formats a millisecond duration as mm:ss, or hh:mm:ss once it reaches an hour, dropping partial
 * seconds. For example, 3725000 gives 01:02:05.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

import java.util.Locale;

public class TimeFormat {
    public static String formatDuration(long millis) {
        long lengthInSec = millis / 1000;
        int sec = (int) (lengthInSec % 60);
        int min = (int) (lengthInSec / 60);
        int hours = (int) (lengthInSec / 3600);
        min %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }
}
