package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.newgallery.GalleryViewerActivity;
import com.alvavia.fr.greendao.BookRecord;
import com.fendevan.app.R;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The clip screens, opened from the gallery's edit button on a downloaded video. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();

    private Intent editFromGallery(String clip) throws Exception {
        BookRecord record = new BookRecord();
        record.setTimestamp(7);
        record.setStatus(2);
        record.setOwnerId(1_600_000_000_000L);
        record.setSortOrder(10_000);
        record.setLanguage(SharedPrefsHelper.getDbTag(app));
        record.setProgress(1920);
        record.setRating(1080);
        record.setCategory(clip);
        App.getAppComponent(app).getLocalActivityDao().insert(record);

        Intent intent = new Intent(app, GalleryViewerActivity.class).putExtra("index", 0).putExtra("type", 0);
        GalleryViewerActivity gallery = Robolectric.buildActivity(GalleryViewerActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) gallery.findViewById(R.id.advpGalleryItems);
        // the rows are read on an IO thread and handed to the main thread
        for (int i = 0; i < 2000 && (pages.getAdapter() == null || pages.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gallery.findViewById(R.id.ibEditPortrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void opensOnTheGalleryVideoAndCutsIt() throws Exception {
        Intent clip = editFromGallery(folder.newFile("clip.mp4").getPath());
        assertEquals(VideoClipActivity.class.getName(), clip.getComponent().getClassName());

        // its loading spinner and position poll never let the looper idle: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class, clip).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int items = activity.mTimelineView.getAdapter().getItemCount();
        activity.mTimelineView.setTime(4_000_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.mIvCut.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the clip is cut in two", items + 1, activity.mTimelineView.getAdapter().getItemCount());
    }

    @Test
    public void multiVideoClipOpensOnTheDownloadedVideoWithItsTimeline() throws Exception {
        File clip = folder.newFile("clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        App.getAppComponent(app).getAppConfig().setShowMultiVideoEditor(true);
        Intent edit = editFromGallery(clip.getPath());
        assertEquals(MultipleVideoClipActivity.class.getName(), edit.getComponent().getClassName());

        // the player's position poll never lets the looper idle: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        MultipleVideoClipActivity activity = Robolectric.buildActivity(MultipleVideoClipActivity.class, edit).setup().get();
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the clip and the ending", 2, activity.mTimelineView.getAdapter().getItemCount());
        activity.mTimelineView.setTime(4_000_000);
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4_000_000, activity.mTimelineView.getTime(), 50_000);
    }
}
