/*
 * Holds the current and total playback times as observable strings, starting at 00:00, and
 * computes a vertical offset for a preview image. Both times are divided by playback speed before
 * formatting, so a 60,000 ms clip at speed 2 shows 00:30.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.ObservableField;
import android.graphics.BitmapFactory;

import com.fendevan.app.R;

import java.util.Locale;

public class VideoTimeViewModel {

    public final ObservableField<String> currentTime = new ObservableField<>("00:00");
    public final ObservableField<String> totalTime = new ObservableField<>("00:00");

    /**
     * Truncates to whole seconds and adds an hour field only when needed: 3,725,000 ms gives
     * 01:02:05, while 59,999 ms gives 00:59.
     */
    private static String formatDuration(long duration) {
        final long totalSecond = duration / 1000;
        final int second = (int) ((totalSecond % 60));
        final int minute = (int) ((totalSecond / 60) % 60);
        final int hour = (int) ((totalSecond / 3600));

        if (hour > 0 ) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US,"%02d:%02d", minute, second);
        }
    }

    /**
     * Reads only the image bounds. A wide or square image in portrait orientation is centred: its
     * height scaled to the screen width is subtracted from the screen height and halved. Example:
     * 1920x1080 on a 1080x1920 screen scales to 607, giving (1920-607)/2 = 656. Other cases use a
     * fixed dimension, and an unreadable file gives 0.
     */
    public int getPreviewOffset(Context context, String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        if (options.outWidth > 0 && options.outHeight > 0) {
            Resources res = context.getResources();
            if (options.outHeight <= options.outWidth) {
                if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int offset = (int) ((float) options.outHeight / options.outWidth * res.getDisplayMetrics().widthPixels);
                    return (res.getDisplayMetrics().heightPixels - offset) / 2;
                } else {
                    return res.getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_55);
                }
            } else {
                return res.getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_55);
            }
        }

        return 0;
    }

    /**
     * Dividing by speed converts media time to shown time: 10,000 ms at 0.5 shows 00:20.
     */
    public void setCurrentTime(long time, float playbackSpeed) {
        currentTime.set(formatDuration((long) (time / playbackSpeed)));
    }

    public void setTotalTime(long totalTime, float playbackSpeed) {
        this.totalTime.set(formatDuration((long) (totalTime / playbackSpeed)));
    }
}
