package com.alvavia.fr.app.ui.mustard.editor.gles.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;

import com.alvavia.fr.app.ui.mustard.editor.multivideo.GenerateMultiVideoService;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.impl.GenerateMultiVideoModelImpl;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.fendevan.app.videoeditor.GenerateVideoInfo;
import com.fendevan.app.videoeditor.GenerateVideoListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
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
  public void aMissingClipFailsTheExportAndTheSaveScreenHearsIt() throws Exception {
    clip("/clips/a.mp4", new byte[] {1, 2, 3}, new byte[] {4});
    File output = new File(folder.getRoot(), "out.mp4");
    MultiVideoInfo info = new MultiVideoInfo();
    info.setSlices(Arrays.asList(slice("/clips/a.mp4", 0, 1_000_000), slice("/clips/gone.mp4", 0, 1_000_000)));
    Application app = RuntimeEnvironment.getApplication();
    // the host binds the export service as a phone does (and, as on a phone, unbinding reports no disconnection)
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GenerateMultiVideoService.class),
        Robolectric.buildService(GenerateMultiVideoService.class).create().get().onBind(new Intent()));
    List<String> heard = new ArrayList<>();
    // as the save screen's presenter asks for the export
    new GenerateMultiVideoModelImpl(app).generate(new MultiVideoEditorModel.Builder().setVideoInfo(info)
        .setSourcePath(output.getPath()).build(), new GenerateVideoListener() {
          @Override public void onSuccess(GenerateVideoInfo result) { heard.add("success"); }
          @Override public void onError(int error) { heard.add("error"); }
          @Override public void onProgress(int progress, int total, long remaining) { }
        });
    for (int i = 0; i < 400 && heard.isEmpty(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertEquals(Arrays.asList("error"), heard);
    assertFalse(output.exists());
  }

  private static void clip(String path, byte[] video, byte[] audio) {
    DataSource source = DataSource.toDataSource(path);
    ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 480), video);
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
        .setVideoInfo(info).setSourcePath(output.getPath()).build());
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
