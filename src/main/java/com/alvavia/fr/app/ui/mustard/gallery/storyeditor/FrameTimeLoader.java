package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.util.FileUtil;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.frametime.FrameTimeFileReader;

import java.util.ArrayList;
import java.util.List;

import rx.h;
import rx.schedulers.Schedulers;

public class FrameTimeLoader {

    public static h<List<Long>> loadFrameTimesAsync(final long startTime, final long videoDuration, final String path) {
        // Example: videoDuration 5000 gives a count of 30, truncated.
        return h.a(emitter -> emitter.onSuccess(getFrameTimes(startTime, (int) (videoDuration / 1000f * 6), path)))
                .b(Schedulers.computation());
    }

    public static List<Long> getFrameTimes(long startTime, int count, String videoPath) {
        // When the file exists, its stored times are returned and startTime and count are ignored.
        // Otherwise count times are generated 10,000 apart from startTime.
        if (!TextUtils.isEmpty(videoPath) && FileUtil.exists(videoPath)) {
            return FrameTimeFileReader.read(videoPath);
        } else {
            List<Long> pts = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                pts.add(startTime + 10_000L * i);
            }
            return pts;
        }
    }
}
