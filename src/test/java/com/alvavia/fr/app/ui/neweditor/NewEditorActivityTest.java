package com.alvavia.fr.app.ui.neweditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineCallback;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VideoClipActivityTest;
import com.fendevan.app.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The multi-video editor, opened by startEditor on the gallery's video paths. */
@RunWith(RobolectricTestRunner.class)
public class NewEditorActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();

    private Intent startEditor(String path) {
        NewEditorActivity.startEditor(app, new ArrayList<>(Collections.singletonList(path)));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aVideoNoLongerOnDiskClosesTheEditor() {
        // as the system does when onCreate finishes: no start or resume, straight to onDestroy
        ActivityController<NewEditorActivity> controller = Robolectric.buildActivity(NewEditorActivity.class,
                startEditor(new File(folder.getRoot(), "gone.mp4").getPath())).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void turningThePhoneKeepsTheVideo() throws Exception {
        File clip = folder.newFile("clip.mp4");
        VideoClipActivityTest.video(clip, 10);
        ActivityController<NewEditorActivity> controller =
                Robolectric.buildActivity(NewEditorActivity.class, startEditor(clip.getPath())).setup();
        // the user turns the phone: the editor is made anew
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the clip and the ending", 2, controller.get().mTimelineView.getAdapter().getItemCount());
    }

    @Test
    public void swipingAwayTheEndingWithThePlayheadInItPutsTheControllerAtTheVideosEnd() throws Exception {
        NewEditorActivity editor = openedAt(10_300_000);
        TimelineCallback swipe = ReflectionHelpers.getField(
                ReflectionHelpers.getField(editor, "mTimelineGestureDetector"), "mTimelineCallback");
        swipe.onItemSwiped(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(10_000, ((SeekBar) editor.findViewById(R.id.multiple_video_seekBar)).getProgress());
    }

    @Test
    public void theRulerIsCentredOnTheTimelinesTime() throws Exception {
        // the timeline counts in µs, the ruler in ms
        NewEditorActivity editor = openedAt(4_000_000);
        assertEquals(4_000L, (long) ReflectionHelpers.getField(editor.mRulerView, "mTime"));
    }

    /** The editor on a 10 s clip, its timeline at this time (µs). */
    private NewEditorActivity openedAt(long time) throws Exception {
        File clip = folder.newFile("clip.mp4");
        VideoClipActivityTest.video(clip, 10);
        NewEditorActivity editor = Robolectric.buildActivity(NewEditorActivity.class, startEditor(clip.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        editor.mTimelineView.setTime(time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return editor;
    }
}
