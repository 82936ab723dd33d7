/*
 * Writes encoded audio and video samples into an MPEG-4 file through Android's MediaMuxer. The
 * muxer is created lazily by the first addTrack at outputPath, so setOutputPath must come first,
 * and every track must be added before start. writeSample drops samples until started and reports
 * video progress to the listener. finish and stop both stop and release the muxer; they differ
 * only in the listener callback they fire.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media.muxer;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.alvavia.fr.app.ui.mustard.editor.gles.media.av.AvException;

import java.io.IOException;

public class MuxerImpl implements Muxer {

  @Override
  public int addTrack(MediaFormat format) {
    int track = -1;
    synchronized (lock) {
      // MediaMuxer accepts no new tracks once started, so -1 is returned.
      if (started) {
        return track;
      }
      if (muxer == null) {
        try {
          muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
          // On failure muxer stays null, so no track is added and -1 is returned.
          e.printStackTrace();
        }
      }
      if (muxer != null) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        // A format whose MIME type is neither audio nor video is skipped and yields -1.
        if (mime.startsWith("audio")) {
          track = muxer.addTrack(format);
          audioTrack = track;
        } else if (mime.startsWith("video")) {
          track = muxer.addTrack(format);
          videoTrack = track;
        }
      }
    }
    return track;
  }

  @Override
  public int writeSample(int track, EncodedSample data) {
    synchronized (lock) {
      if (!started) {
        return 0;
      }
      // Samples with a negative presentation time are not written.
      if (data.info.presentationTimeUs >= 0) {
        muxer.writeSampleData(track, data.buffer, data.info);
      }
    }
    if (listener != null) {
      if (track == videoTrack) {
        // Keeping the maximum means reported progress never moves backwards if video samples
        // arrive out of timestamp order.
        lastTimeUs = Math.max(lastTimeUs, data.info.presentationTimeUs);
        listener.onProgress(lastTimeUs);
      }
    }
    return 0;
  }

  @Override
  public void start() {
    muxer.start();
    started = true;
    if (listener != null) {
      listener.onStart();
    }
  }

  public void setOutputPath(String outputPath) {
    this.outputPath = outputPath;
  }

  @Override
  public boolean hasAudioTrack() {
    // audioTrack stays -1 until an audio format has been added.
    return audioTrack >= 0;
  }

  @Override
  public void finish() throws AvException {
    synchronized (lock) {
      try {
        // The started flag makes a repeated call leave the muxer alone, although the listener is
        // still notified.
        if (started) {
          started = false;
          muxer.stop();
          muxer.release();
          muxer = null;
        }
      } catch (IllegalStateException e) {
        throw new AvException("close muxer failed!", e);
      }
      if (listener != null) {
        listener.onFinish();
      }
    }
  }

  @Override
  public void stop() throws AvException {
    synchronized (lock) {
      try {
        if (started) {
          started = false;
          muxer.stop();
          muxer.release();
          muxer = null;
        }
      } catch (IllegalStateException e) {
        throw new AvException("close muxer failed!", e);
      }
      if (listener != null) {
        listener.onStop();
      }
    }
  }

  private final String tag = this.getClass().getSimpleName();
  private MediaMuxer muxer;

  private final Object lock = new Object();
  private int videoTrack = -1;
  private int audioTrack = -1;
  private boolean started = false;
  private String outputPath;
  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  private long lastTimeUs = 0;
}
