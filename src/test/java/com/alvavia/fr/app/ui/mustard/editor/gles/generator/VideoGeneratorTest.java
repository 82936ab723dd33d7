package com.alvavia.fr.app.ui.mustard.editor.gles.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ChannelDownloadTaskTest;
import com.alvavia.fr.app.ui.mustard.editor.MultiVideoEditorActivity;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.GenerateMultiVideoService;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.impl.GenerateMultiVideoActivity;
import com.alvavia.fr.app.ui.mustard.editor.widget.CircleRectProgressBar;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfoExtractor;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.MultipleVideoClipActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VideoClipActivityTest;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.VideoChooseActivity;
import com.fendevan.app.R;
import com.fendevan.app.videoeditor.GenerateVideoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The shadow extractor gives every sample time 0 and one sample per track, and the shadow muxer
 * writes the sample bytes in order, so the shift shows in the progress the muxer reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoGeneratorTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private final List<Long> progress = new ArrayList<>();
  private final GenerateVideoInfo[] result = new GenerateVideoInfo[1];
  private final CountDownLatch done = new CountDownLatch(1);
  private VideoGenerator generator;
  private boolean cancelOnProgress;

  @Test
  public void joinsTwoSlicesOneAfterTheOther() throws Exception {
    clip("/clips/a.mp4", new byte[] {1, 2, 3}, new byte[] {4});
    clip("/clips/b.mp4", new byte[] {5, 6}, new byte[] {7, 8});
    File output = new File(folder.getRoot(), "out.mp4");
    VideoGenerator generator = generator(output, slice("/clips/a.mp4", 0, 1_000_000),
        slice("/clips/b.mp4", 200_000, 700_000));
    generator.start();
    assertTrue(done.await(30, TimeUnit.SECONDS));

    assertFalse(generator.isRunning());
    assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, Files.readAllBytes(output.toPath()));
    // The second slice's video starts where the first ended: 1000 ms of the 1500 ms total.
    assertEquals(Arrays.asList(0L, 1000L), progress);
    assertEquals(2, result[0].getDstVideoFrameNumber());
    assertEquals(1500, result[0].getSrcVideoDuration());
    assertEquals(640, result[0].getDstVideoWidth());
  }

  @Test
  public void cancelStopsAndDeletesThePartialFile() throws Exception {
    clip("/clips/a.mp4", new byte[] {1, 2, 3}, new byte[] {4});
    clip("/clips/b.mp4", new byte[] {5, 6}, new byte[] {7, 8});
    File output = new File(folder.getRoot(), "out.mp4");
    cancelOnProgress = true;
    VideoGenerator generator = generator(output, slice("/clips/a.mp4", 0, 1_000_000),
        slice("/clips/b.mp4", 0, 500_000));
    generator.start();
    for (int i = 0; i < 400 && generator.isRunning(); i++) {
      Thread.sleep(50);
    }

    assertFalse(generator.isRunning());
    assertEquals(Arrays.asList(0L), progress);
    assertEquals(null, result[0]);
    assertFalse(output.exists());
  }

  @Test
  @Config(application = App.class)
  public void theClipScreensExportJoinsTheKeptPiecesInOrder() throws Exception {
    File first = folder.newFile("first.mp4");
    File added = folder.newFile("added.mp4");
    clip(first.getPath(), new byte[] {1, 2, 3}, new byte[] {4});
    clip(added.getPath(), new byte[] {5, 6}, new byte[] {7, 8});
    GenerateMultiVideoActivity export = exportFromTheClipScreen(first, added);
    // the clip's first and last pieces (the shadow extractor reads each whole), then the added
    // video; pictures only, as the clip screen mutes recorded videos
    assertArrayEquals(new byte[] {1, 2, 3, 1, 2, 3, 5, 6}, Files.readAllBytes(new File(savePath(export)).toPath()));
    assertEquals(View.VISIBLE, export.findViewById(R.id.ll_saved_button_container).getVisibility());
  }

  @Test
  @Config(application = App.class)
  public void aMissingSourceShowsTheFailure() throws Exception {
    File first = folder.newFile("first.mp4");
    clip(first.getPath(), new byte[] {1, 2, 3}, new byte[] {4});
    // the added video is gone by the time of the export
    GenerateMultiVideoActivity export = exportFromTheClipScreen(first, new File(folder.getRoot(), "gone.mp4"));
    assertEquals(100f, ((CircleRectProgressBar) export.findViewById(R.id.progress_saving)).getCurrentProgress(), 0f);
    assertEquals(export.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    assertFalse(new File(savePath(export)).exists());
  }

  /**
   * The user's way to an export: the gallery's 10 s clip on the multi-video clip screen, cut at 1 s
   * and 2 s, the piece between deleted, a second video added from the chooser; Next, then the
   * editor's confirm. Returns the export screen once the export service has answered.
   */
  private GenerateMultiVideoActivity exportFromTheClipScreen(File clip, File added) throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    // the phone has room for the export, and a media store that takes its path
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ChannelDownloadTaskTest.MediaStoreStandIn());
    // the host binds the export service as a phone does (and, as on a phone, unbinding reports no disconnection)
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GenerateMultiVideoService.class),
        Robolectric.buildService(GenerateMultiVideoService.class).create().get().onBind(new Intent()));
    MultipleVideoClipActivity screen = VideoClipActivityTest.multiVideoClip(app, clip);
    TimelineView timeline = (TimelineView) screen.findViewById(R.id.tlv_frame);
    for (long at : new long[] {1_000_000, 2_000_000, 1_500_000}) {
      timeline.setTime(at);
      idle();
      screen.findViewById(at == 1_500_000 ? R.id.iv_delete : R.id.iv_cut).performClick();
      idle();
    }
    screen.findViewById(R.id.iv_add_video).performClick();
    VideoClipActivityTest.video(added, 5);
    ArrayList<VideoInfo> picked = new ArrayList<>(Arrays.asList(VideoInfoExtractor.extractVideoInfo(added.getPath())));
    shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(VideoChooseActivity.EXTRA_KEY_SELECTED_VIDEO, picked));
    idle();
    screen.findViewById(R.id.tv_next).performClick();
    MultiVideoEditorActivity editor = Robolectric.buildActivity(MultiVideoEditorActivity.class,
        shadowOf(screen).getNextStartedActivity()).setup().get();
    idle();
    MultiVideoInfo size = editor.getIntent().getParcelableExtra(MultiVideoEditorActivity.EXTRAS_KEY_MULTI_VIDEO_INFO);
    assertEquals("the editor gets the clip's width and height", "1920x1080", size.getWidth() + "x" + size.getHeight());
    editor.findViewById(R.id.iv_confirm).performClick();
    GenerateMultiVideoActivity export = Robolectric.buildActivity(GenerateMultiVideoActivity.class,
        shadowOf(editor).getNextStartedActivity()).setup().get();
    View saved = export.findViewById(R.id.ll_saved_button_container);
    for (int i = 0; i < 400 && saved.getVisibility() != View.VISIBLE && ShadowToast.getTextOfLatestToast() == null; i++) {
      Thread.sleep(25);
      idle();
    }
    idle();
    return export;
  }

  private static String savePath(GenerateMultiVideoActivity export) {
    MultiVideoEditorModel model = export.getIntent().getParcelableExtra(GenerateMultiVideoActivity.KEY_MULTI_VIDEO_EDIT_MODEL);
    return model.getSavePath();
  }

  /** Frames and the players' polls wait for the clock. */
  private static void idle() {
    for (int i = 0; i < 4; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  private static void clip(String path, byte[] video, byte[] audio) {
    DataSource source = DataSource.toDataSource(path);
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 480);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
    ShadowMediaExtractor.addTrack(source, format, video);
    ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), audio);
  }

  private static MultipleVideoSlice slice(String path, long startUs, long endUs) {
    VideoInfo video = new VideoInfo();
    video.setPath(path);
    return new MultipleVideoSlice(video, startUs, endUs, true);
  }

  private VideoGenerator generator(File output, MultipleVideoSlice... slices) {
    MultiVideoInfo info = new MultiVideoInfo();
    info.setSlices(Arrays.asList(slices));
    generator = new VideoGenerator(new MultiVideoEditorModel.Builder()
        .setVideoInfo(info).setSavePath(output.getPath()).build());
    generator.setListener(new VideoGenerator.GenerateListener() {
      @Override public void onSuccess(GenerateVideoInfo info) {
        result[0] = info;
        done.countDown();
      }

      @Override public void onProgress(long time, long total, long remaining) {
        assertEquals(1500, total);
        progress.add(time);
        if (cancelOnProgress) {
          generator.cancel();
        }
      }

      @Override public void onError(int error) {
        done.countDown();
      }
    });
    return generator;
  }
}
