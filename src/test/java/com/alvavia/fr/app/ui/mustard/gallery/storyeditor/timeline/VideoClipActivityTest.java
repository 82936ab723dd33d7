package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditPackItem;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.editor.VideoEditSaveActivity;
import com.alvavia.fr.app.ui.mustard.editor.VideoEditorActivity;
import com.alvavia.fr.app.ui.mustard.editor.VideoGenerateService;
import com.alvavia.fr.app.ui.newgallery.GalleryViewerActivity;
import com.alvavia.fr.greendao.LocalActivity;
import com.fendevan.app.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The clip screens, opened from the gallery's edit button on a downloaded video, and the export they lead to. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();

    /** The gallery's edit button on a downloaded video: the intent it starts. */
    public static Intent editFromGallery(App app, String clip) throws Exception {
        LocalActivity record = new LocalActivity();
        record.setActivityId(7);
        record.setActivityType(2);
        record.setStartTime(1_600_000_000_000L);
        record.setDuration(10_000);
        record.setDbTag(SharedPrefsHelper.getDbTag(app));
        record.setVideoWidth(1920);
        record.setVideoHeight(1080);
        record.setCachePath(clip);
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
        Intent clip = editFromGallery(app, folder.newFile("clip.mp4").getPath());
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSaveScreensRingRunsRoundTheVideoAndTurnsRedOnFailure() throws Exception {
        // the phone's player reports the video's size once it has read the file
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File video = folder.newFile("clip.mp4");
        VideoEditorActivity editor = nextToEditor(editFromGallery(app, video.getPath()));
        for (MediaPlayer player : players) {
            MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
            if (size != null) size.onVideoSizeChanged(player, 1920, 1080);
        }
        // the frame tab's label reads on one line
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView ratio = (TextView) ((ViewGroup) editor.findViewById(R.id.ll_frame_ratio)).getChildAt(1);
        assertEquals(ratio.getText() + " on one line", 1, ratio.getLineCount());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoGenerateService.class),
                Robolectric.buildService(VideoGenerateService.class).create().get().onBind(new Intent()));
        // the save screen shows the clip's file as its preview image, and decoding a file here needs
        // java.io opened to Robolectric (JDK 17): the clip goes before the save screen opens
        video.delete();
        editor.findViewById(R.id.iv_confirm).performClick();
        VideoEditSaveActivity save = Robolectric.buildActivity(VideoEditSaveActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // the native library can't read the clip: the export fails
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowToast.showedToast(save.getString(R.string.save_failed)));

        View screen = save.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        View ring = save.findViewById(R.id.progress_saving);
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        int w = ring.getWidth(), h = ring.getHeight();
        assertEquals("a 16:9 frame", 1920f / 1080, w / (float) h, 0.02f);
        // red on each of its four sides
        int[][] sides = {{w / 2, 0}, {w - 1, h / 2}, {w / 2, h - 1}, {0, h / 2}};
        for (int[] side : sides) {
            int pixel = drawn.getPixel(at[0] + side[0], at[1] + side[1]);
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 150 && Color.green(pixel) < 120);
        }
    }

    @Test
    public void anExportInTheAppsProcessThatThrowsEndsInFailure() throws Exception {
        // the export runs in the app's process (a debug setting), and turning the ending's last frame
        // into the encoder's image throws: here as Robolectric's bitmaps decoded from files hold no
        // pixels, on a phone as the player can't size this clip (0x0)
        App.getAppComponent(app).getDebugSettings().setGenerateVideoNewProcess(false);
        File video = folder.newFile("clip.mp4");
        VideoEditorActivity editor = nextToEditor(editFromGallery(app, video.getPath()));
        // decoding a file here needs java.io opened to Robolectric (JDK 17): the clip is away while
        // Save picks its preview image, and back for the export
        video.delete();
        editor.findViewById(R.id.iv_confirm).performClick();
        video.createNewFile();
        VideoEditSaveActivity save = Robolectric.buildActivity(VideoEditSaveActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && !ShadowToast.showedToast(save.getString(R.string.save_failed)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.showedToast(save.getString(R.string.save_failed)));
    }

    /** The clip screen on that intent, and the editor its Next button opens. */
    private static VideoEditorActivity nextToEditor(Intent clip) {
        ShadowChoreographer.setPaused(true);
        VideoClipActivity activity = Robolectric.buildActivity(VideoClipActivity.class, clip).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.mTvNext.performClick();
        return Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The editor's music panel, opened on a clip, with the packs kept from the backend: one folder of these tracks. */
    private RecyclerView musicPanel(int tracks, String downloadUrl) throws Exception {
        EditFolderModel pop = new EditFolderModel("Pop");
        for (int i = 0; i < tracks; i++) {
            EditPackItem track = new EditPackItem();
            track.setPackItemId("t" + i);
            track.setPackItemMd5("m" + i);
            track.setPackItemTitle("Track " + i);
            track.setDownloadUrl(downloadUrl);
            pop.getEditPackItems().add(track);
        }
        FileUtils.writeStringToFile(new File(FileUtils.getMusicJsonPath()),
                App.getAppComponent(app).getGson().toJson(Collections.singletonList(pop)), StandardCharsets.UTF_8);
        VideoEditorActivity editor = nextToEditor(editFromGallery(app, folder.newFile("clip.mp4").getPath()));
        // taps within 500 ms of the last are dropped; the last may be an earlier test's, on its own clock
        ReflectionHelpers.setStaticField(Throttle.class, "sLastCallTime", 0L);
        editor.findViewById(R.id.ll_video_music).performClick();
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.rv_content);
        // the packs are read on a worker thread and handed to the main thread
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return list;
    }

    @Test
    public void theMusicPanelShowsEveryTrackOfAFolderOfTen() throws Exception {
        RecyclerView list = musicPanel(10, null);

        // every position of both pages, bound as the list binds it
        Set<String> shown = new TreeSet<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                shown.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("Track 0", "Track 1", "Track 2", "Track 3", "Track 4", "Track 5", "Track 6",
                "Track 7", "Track 8", "Track 9")), shown);
    }

    @Test
    public void aTrackTheServerAnswersWithoutARedirectEndsItsDownloadWithAMessage() throws Exception {
        // the track's address answers 404 where the backend would redirect to the file
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            RecyclerView list = musicPanel(1, "http://127.0.0.1:" + server.getAddress().getPort() + "/track");
            // the list takes in the folder at its next layout; taps within 300 ms of the last are dropped
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            list.getChildAt(0).performClick();
            for (int i = 0; i < 200 && !ShadowToast.showedToast(app.getString(R.string.material_download_failed)); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue(ShadowToast.showedToast(app.getString(R.string.material_download_failed)));
        } finally {
            server.stop(0);
        }
    }

    /** A recorded video of that length, 1920x1080, as the metadata reader reports it. */
    public static void video(File file, int seconds) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
    }

    /** The multi-video clip screen, as the gallery's edit button opens it on a 10 s clip. */
    public static MultipleVideoClipActivity multiVideoClip(App app, File clip) throws Exception {
        video(clip, 10);
        App.getAppComponent(app).getDebugSettings().setShowMultiVideoEditor(true);
        Intent edit = editFromGallery(app, clip.getPath());
        assertEquals(MultipleVideoClipActivity.class.getName(), edit.getComponent().getClassName());

        // the player's position poll never lets the looper idle: frames wait for the clock
        ShadowChoreographer.setPaused(true);
        MultipleVideoClipActivity activity = Robolectric.buildActivity(MultipleVideoClipActivity.class, edit).setup().get();
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void multiVideoClipOpensOnTheDownloadedVideoWithItsTimeline() throws Exception {
        MultipleVideoClipActivity activity = multiVideoClip(app, folder.newFile("clip.mp4"));
        assertEquals("the clip and the ending", 2, activity.mTimelineView.getAdapter().getItemCount());
        activity.mTimelineView.setTime(4_000_000);
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4_000_000, activity.mTimelineView.getTime(), 50_000);
    }
}
