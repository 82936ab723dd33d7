package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.MultipleVideoClipActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VideoClipActivityTest;
import com.alvavia.fr.greendao.LocalActivity;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Picking more videos for the multi-video clip: "add more" opens the chooser, Done hands the picks back. */
@RunWith(RobolectricTestRunner.class)
public class VideoChooseActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();

    /** A recorded 1920x1080 video of the bound device, stored with its file. */
    private void storeRecording(File file) {
        LocalActivity record = new LocalActivity();
        record.setActivityId(8);
        record.setActivityType(2);
        record.setDbTag(SharedPrefsHelper.getDbTag(app));
        record.setCachePath(file.getPath());
        record.setDuration(5000);
        record.setVideoWidth(1920);
        record.setVideoHeight(1080);
        App.getAppComponent(app).getLocalActivityDao().insert(record);
    }

    /**
     * The picks are read on an IO thread; the loading dialog's spinner never idles, so the clock
     * is advanced instead.
     */
    private static void awaitFinish(Activity chooser) throws InterruptedException {
        for (int i = 0; i < 300 && !chooser.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void addMoreOpensTheChooserAndDoneAddsThePickToTheClip() throws Exception {
        // a device is bound: its records carry its tag
        SharedPrefsHelper.setDbTag(app, "device 1");
        MultipleVideoClipActivity clip = VideoClipActivityTest.multiVideoClip(app, folder.newFile("first.mp4"));
        RecyclerView timeline = (RecyclerView) clip.findViewById(R.id.tlv_frame);
        assertEquals("the clip and the ending", 2, timeline.getAdapter().getItemCount());
        // a second recorded video of the same shape is stored
        File second = folder.newFile("second.mp4");
        VideoClipActivityTest.video(second, 5);
        storeRecording(second);

        clip.findViewById(R.id.iv_add_video).performClick();
        Intent choose = shadowOf(clip).getNextStartedActivity();
        VideoChooseActivity chooser = Robolectric.buildActivity(VideoChooseActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = (RecyclerView) chooser.findViewById(R.id.video_choose_recyclerView);
        // the clip's own video is shown masked; the second one is picked
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        chooser.findViewById(R.id.tv_done).performClick();
        awaitFinish(chooser);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(clip).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("both clips and the ending", 3, timeline.getAdapter().getItemCount());
    }

    @Test
    public void aPickWhoseFileCannotBeReadStillClosesTheChooser() throws Exception {
        SharedPrefsHelper.setDbTag(app, "device 1");
        // a stored recording whose file the phone can no longer read
        File unreadable = folder.newFile("unreadable.mp4");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(unreadable.getPath()), new IllegalArgumentException());
        storeRecording(unreadable);
        VideoInfo clip = new VideoInfo();
        clip.setPath(folder.newFile("first.mp4").getPath());
        clip.setWidth(1920);
        clip.setHeight(1080);
        Intent choose = new Intent(app, VideoChooseActivity.class)
                .putParcelableArrayListExtra("video_infos", new ArrayList<>(Collections.singletonList(clip)));
        VideoChooseActivity chooser = Robolectric.buildActivity(VideoChooseActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) chooser.findViewById(R.id.video_choose_recyclerView)).getChildAt(0).performClick();
        chooser.findViewById(R.id.tv_done).performClick();
        awaitFinish(chooser);
        assertTrue(chooser.isFinishing());
    }
}
