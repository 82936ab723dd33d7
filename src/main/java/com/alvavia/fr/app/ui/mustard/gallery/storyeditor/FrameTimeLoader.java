/*
 * Produces frame timestamps for a video, read from the file at path or, when the path is empty or
 * missing, made as an evenly spaced sequence. The async variant runs the same lookup on the RxJava
 * computation scheduler once subscribed.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeExtractor;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.schedulers.Schedulers;

public class FrameTimeLoader {

    public static Single<List<Long>> loadFrameTimesAsync(final long startTime, final long videoDuration, final String path) {
        // count is videoDuration / 1000 * 6, truncated, so 5000 gives 30.
        return Single.<List<Long>>create(emitter -> emitter.onSuccess(getFrameTimes(startTime, (int) (videoDuration / 1000f * 6), path)))
                .subscribeOn(Schedulers.computation());
    }

    public static List<Long> getFrameTimes(long startTime, int count, String videoPath) {
        // startTime and count are used only in the fallback branch.
        if (!TextUtils.isEmpty(videoPath) && FileUtils.fileExists(videoPath)) {
            return TimeExtractor.extractFrameTimes(videoPath);
        } else {
            List<Long> pts = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Fallback times step by 10_000 from startTime: startTime 0 and count 3 give 0,
                // 10_000, 20_000.
                pts.add(startTime + 10_000L * i);
            }
            return pts;
        }
    }
}
