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
import com.alvavia.fr.greendao.BookRecord;
import com.fendevan.app.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking more videos for the multi-video clip: Done hands the picks back, Cancel just closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoChooseActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    /** The screen as MultipleVideoClipActivity starts it, with the clip's one video; a second one is stored. */
    private VideoChooseActivity open() throws Exception {
        File video = new File(app.getFilesDir(), "second.mp4");
        video.createNewFile();
        // a device is bound: its records carry its tag
        SharedPrefsHelper.setDbTag(app, "device 1");
        BookRecord record = new BookRecord();
        record.setTimestamp(2);
        record.setStatus(2);
        record.setLanguage(SharedPrefsHelper.getDbTag(app));
        record.setCategory(video.getPath());
        record.setSortOrder(12000);
        record.setProgress(1920);
        record.setRating(1080);
        App.getAppComponent(app).getLocalActivityDao().insert(record);
        VideoInfo first = new VideoInfo();
        first.setPath(new File(app.getFilesDir(), "first.mp4").getPath());
        first.setWidth(1920);
        first.setHeight(1080);
        ArrayList<VideoInfo> infos = new ArrayList<>();
        infos.add(first);
        Intent intent = new Intent(app, VideoChooseActivity.class).putParcelableArrayListExtra("video_infos", infos);
        return Robolectric.buildActivity(VideoChooseActivity.class, intent).setup().get();
    }

    @Test
    public void doneHandsBackThePickedVideo() throws Exception {
        VideoChooseActivity activity = open();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.video_choose_recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_done).performClick();
        // the picks are read on an IO thread; the loading dialog's spinner never idles, so the
        // clock is advanced instead
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<VideoInfo> picked = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(VideoChooseActivity.EXTRA_KEY_SELECTED_VIDEO);
        assertEquals(new File(app.getFilesDir(), "second.mp4").getPath(), picked.get(0).getPath());
    }

    @Test
    public void cancelCloses() throws Exception {
        VideoChooseActivity activity = open();
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
