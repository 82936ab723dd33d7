package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.ui.mustard.gallery.UndoEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The clip editor's timeline rules: split, remove, undo, snapping and the minimum length. */
public class TimelineModelTest {

    private final List<String> events = new ArrayList<>();
    private final TimelineModel.TimelineModelListener listener = UndoEvents.recorder(TimelineModel.TimelineModelListener.class, events);

    @Test
    public void splitCutsTheSourceRangeAndUndoMergesIt() {
        TimelineModel model = new TimelineModel(listener, 1000, false);
        assertFalse(model.hasEdits());

        model.splitAt(400);
        assertEquals(Arrays.asList(400L, 601L), model.getDurations());
        assertEquals(0, model.getTimeRanges().get(0).begin());
        assertEquals(399, model.getTimeRanges().get(0).end());
        assertEquals(400, model.getTimeRanges().get(1).begin());
        assertFalse(model.canSplitAt(400));
        assertTrue(model.hasEdits());

        model.undo();
        assertEquals(1, model.getTimeRanges().size());
        assertEquals(1000, model.getTimeRanges().get(0).end());
        assertEquals(Arrays.asList("split 400"), events);
        assertFalse(model.canUndo());
    }

    @Test
    public void removedSegmentGoesToRemovedListAndComesBackInSourceOrder() {
        TimelineModel model = new TimelineModel(listener, 1000, false);
        model.splitAt(400);
        model.removeSegment(0);
        assertEquals(1, model.getTimeRanges().size());
        assertEquals(400, model.getTimeRanges().get(0).begin());
        assertEquals(0, model.getRemovedTimeRanges().get(0).begin());

        model.undo();
        assertEquals(2, model.getTimeRanges().size());
        assertEquals(0, model.getTimeRanges().get(0).begin());
        // the same durations as right after the split
        assertEquals(Arrays.asList(400L, 601L), model.getDurations());
        assertTrue(model.getRemovedTimeRanges().isEmpty());
        assertEquals(Arrays.asList("remove 0"), events);
    }

    @Test
    public void segmentIsRemovableOnlyIfTheRestKeepsTheMinimumLength() {
        TimelineModel model = new TimelineModel(listener, 2_000_000, false);
        model.splitAt(1_500_000);
        // Removing the 500001-long tail leaves 1500000 >= 990000; removing the head leaves too little.
        assertTrue(model.isSegmentRemovable(1));
        assertFalse(model.isSegmentRemovable(0));
        assertFalse(model.isRemovableAt(5_000_000));
    }

    @Test
    public void removedEndIsRemovableAndUndoReportsTheEnd() {
        TimelineModel model = new TimelineModel(listener, 1000, true);
        assertTrue(model.isInRemovedEnd(1000));
        assertTrue(model.canRemoveSegment(1));
        model.removeEnd();
        assertFalse(model.isInRemovedEnd(1000));
        model.undo();
        assertTrue(model.isInRemovedEnd(1000));
        assertEquals(Arrays.asList("end 1000"), events);
    }

    @Test
    public void cursorSnapsToStepsButNotOntoSplits() {
        TimelineModel model = new TimelineModel(listener, 10_000, false);
        assertEquals(200, model.snapToSplit(240, 100));
        model.splitAt(200);
        assertEquals(300, model.snapToSplit(240, 100));
        assertEquals(-1, model.snapToSplit(200, 100));
        // Within half a step of the end the cursor moves back one step.
        assertEquals(9900, model.snapToSplit(9990, 100));
    }
}
