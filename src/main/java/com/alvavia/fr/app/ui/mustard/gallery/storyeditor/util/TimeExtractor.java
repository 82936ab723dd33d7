/*
 * Reads a video diary event file and builds a list of real-world capture times, one for each frame
 * event. A START event supplies the base time, and each later FRAME event adds its
 * real_time_offset to it. Both the presentation time and the real time are logged as a CSV-style
 * pair. Any failure while reading stops the scan and is logged, so callers can get a partial or
 * empty list instead of an exception.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

import android.text.format.DateFormat;
import android.util.Log;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.VideoDiaryEventParser;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.VideoDiaryEventReader;
import com.alvavia.fr.common.models.VDFrameEvent;
import com.alvavia.fr.common.models.VDID;
import com.alvavia.fr.common.models.VDStartEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeExtractor {

    private static String tag = "VdeUtil";

    public static List<Long> extractFrameTimes(String path) {
        List<Long> times = new ArrayList<>();
        VideoDiaryEventReader reader = null;
        try {
            VDStartEvent startEvent = null;
            reader = new VideoDiaryEventReader(new File(path));
            VideoDiaryEventParser.Pack pack;

            // Events are read one at a time until readEvent returns null. The most recent START
            // event is the base for every FRAME event that follows it.
            while ((pack = reader.readEvent())!=null) {
                if(pack.id== VDID.START) {
                    startEvent = (VDStartEvent) pack.event;
                    Log.d(tag, "PresentationTime,RealTime");
                }
                else if(pack.event!=null && pack.id==VDID.FRAME) {
                    VDFrameEvent frameEvent = (VDFrameEvent) pack.event;
                    Log.d(tag, "getTimes: presentation_time_us:"+frameEvent.presentation_time_us);
                    // The presentation time is in microseconds and is converted to milliseconds,
                    // because DateFormat.format takes epoch milliseconds.
                    CharSequence presentationTime = DateFormat.format("mm:ss.SSS", TimeUnit.MICROSECONDS.toMillis(frameEvent.presentation_time_us));
                    CharSequence realTime = DateFormat.format("HH:mm:ss", startEvent.start_time+frameEvent.real_time_offset);
                    Log.d(tag, presentationTime +","+realTime);
                    // The stored value is the same sum that is formatted above, so it is treated
                    // as epoch milliseconds.
                    times.add((startEvent.start_time+frameEvent.real_time_offset));
                }
            }
        } catch (Exception e) {
            Log.d(tag, Log.getStackTraceString(e));
        } finally {
            // The reader is closed on both the success and failure paths. A close failure is
            // logged rather than thrown, so the times collected so far are still returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }
        return times;
    }

}
