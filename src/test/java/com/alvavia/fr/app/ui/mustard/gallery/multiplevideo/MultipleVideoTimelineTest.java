package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.ui.mustard.gallery.UndoEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The multi-video clip timeline: slices per video, split, remove with the untouched ranges, undo. */
public class MultipleVideoTimelineTest {

    private final List<String> events = new ArrayList<>();
    private final MultipleVideoTimeline.UndoListener listener = UndoEvents.recorder(MultipleVideoTimeline.UndoListener.class, events);

    private static VideoInfo video(long seconds, int id) {
        VideoInfo info = new VideoInfo();
        info.setDuration(seconds);
        info.setId((short) id);
        return info;
    }

    private static String ranges(List<MultipleVideoSlice> slices) {
        StringBuilder text = new StringBuilder();
        for (MultipleVideoSlice slice : slices) {
            text.append(slice.getVideo().getId()).append(':').append(slice.getStartTime())
                    .append('-').append(slice.getEndTime()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void splitCutsTheSliceAtTheTimeAndUndoJoinsIt() {
        MultipleVideoTimeline timeline = new MultipleVideoTimeline(listener, Arrays.asList(video(10, 0)), false);
        assertEquals("0:0-10000", ranges(timeline.getSlices()));

        timeline.split(4000);
        assertEquals("0:0-3999 0:4000-10000", ranges(timeline.getSlices()));
        assertFalse(timeline.canSplitAt(4000));
        assertEquals(1, timeline.findSliceIndex(4000));

        timeline.undo();
        assertEquals("0:0-10000", ranges(timeline.getSlices()));
        assertTrue(timeline.canSplitAt(4000));
        assertEquals(Arrays.asList("split 4000"), events);
        assertFalse(timeline.canUndo());
    }

    @Test
    public void removedPartOfAVideoLeavesItsUntouchedRangeAndUndoPutsBothBack() {
        MultipleVideoTimeline timeline = new MultipleVideoTimeline(listener,
                Arrays.asList(video(10, 0), video(10, 90)), false);
        timeline.split(4000);
        timeline.removeSlice(0);
        assertEquals("0:4000-10000 90:0-10000", ranges(timeline.getSlices()));
        assertEquals("0:4000-10000 90:0-10000", ranges(timeline.getOriginalSlices()));

        timeline.undo();
        assertEquals("0:0-3999 0:4000-10000 90:0-10000", ranges(timeline.getSlices()));
        assertEquals("0:0-10000 90:0-10000", ranges(timeline.getOriginalSlices()));
        assertEquals(Arrays.asList("remove -1"), events);
    }

    @Test
    public void lastSliceStaysButTheEndingCanGoAndComeBack() {
        MultipleVideoTimeline timeline = new MultipleVideoTimeline(listener, Arrays.asList(video(10, 0)), true);
        assertFalse(timeline.canRemoveSlice(0));
        assertTrue(timeline.isEndIndex(1));
        assertTrue(timeline.canRemoveAt(timeline.getTotalDurationMillis()));

        timeline.removeEnd();
        assertFalse(timeline.isEndPosition(timeline.getTotalDurationMillis()));
        assertFalse(timeline.canRemoveAt(timeline.getTotalDurationMillis()));
        timeline.undo();
        assertTrue(timeline.isEndPosition(timeline.getTotalDurationMillis()));
        assertEquals(Arrays.asList("end " + timeline.getTotalDurationMillis()), events);
    }

    @Test
    public void theEndingAndTheRemoveLimitReadTheTimelinesOwnUnits() {
        // the retriever's durations are ms and the timeline's times are µs: 10 s and 0.5 s
        MultipleVideoTimeline timeline = new MultipleVideoTimeline(listener,
                Arrays.asList(video(10_000, 0), video(500, 90)), true);
        assertTrue(timeline.isEndPosition(timeline.getTotalDuration()));
        // removing the 10 s video would leave less than 0.99 s
        assertFalse(timeline.canRemoveSlice(0));
        assertTrue(timeline.canRemoveSlice(1));
    }
}
