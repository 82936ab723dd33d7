package com.alvavia.fr.app.ui.mustard.editor.gles.generator;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Parcel;
import android.os.SystemClock;

import com.alvavia.fr.app.ui.mustard.editor.gles.media.av.AvException;
import com.alvavia.fr.app.ui.mustard.editor.gles.media.av.TrackWriter;
import com.alvavia.fr.app.ui.mustard.editor.gles.media.muxer.EncodedSample;
import com.alvavia.fr.app.ui.mustard.editor.gles.media.muxer.MuxerImpl;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.fendevan.app.videoeditor.GenerateVideoInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Exports a multi-video edit on a background thread: every slice of the config's video info
 * (startTime to endTime, in microseconds) is joined into the config's save path, the file the
 * save screen plays and shares (the preview path holds its preview image). Samples are copied from
 * MediaExtractor into MuxerImpl without decoding, each slice shifted to start where the previous one
 * ended, with the first slice's video and audio formats (no audio when the info is muted).
 * Nothing is decoded, rendered or encoded again: speed, music, stickers, mask, size,
 * frame type and trailer are not rendered. Progress is in milliseconds. A cancel or a failure
 * deletes the partial file and ends without onSuccess; a failure, a slice without a readable video
 * included, is reported through onError.
 */
public class VideoGenerator {

  public interface GenerateListener {
    void onSuccess(GenerateVideoInfo info);

    void onProgress(long time, long total, long remaining);

    void onError(int error);
  }

  public VideoGenerator(MultiVideoEditorModel config) {
    this.config = config;
  }

  public void setListener(GenerateListener listener) {
    this.listener = listener;
  }

  public void start() {
    running = true;
    new Thread(this::generate, "VideoGenerator").start();
  }

  public boolean isRunning() {
    return running;
  }

  public void cancel() {
    cancelled = true;
  }

  private void generate() {
    String outputPath = config.getSavePath();
    GenerateVideoInfo info = null;
    boolean failed = false;
    try {
      info = remux(outputPath);
    } catch (Exception e) {
      Timber.e(e, "Generate multi video failed");
      failed = true;
    }
    running = false;
    if (info == null) {
      new File(outputPath).delete();
      if (failed && listener != null) {
        listener.onError(ERROR_GENERATE);
      }
    } else if (listener != null) {
      listener.onSuccess(info);
    }
  }

  /** Returns null when cancelled. */
  private GenerateVideoInfo remux(String outputPath) throws Exception {
    MultiVideoInfo videoInfo = config.getVideoInfo();
    List<MultipleVideoSlice> slices = new ArrayList<>();
    long totalUs = 0;
    for (MultipleVideoSlice slice : videoInfo.getSlices()) {
      slices.add(slice);
      totalUs += slice.getDuration();
    }
    final long total = totalUs / 1000;
    final long startedAt = SystemClock.elapsedRealtime();
    new File(outputPath).getParentFile().mkdirs();
    MuxerImpl muxer = new MuxerImpl();
    muxer.setOutputPath(outputPath);
    muxer.setListener(new TrackWriter.Listener() {
      @Override public void onStart() { }

      @Override public void onProgress(long timeUs) {
        long time = timeUs / 1000;
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        if (listener != null) {
          listener.onProgress(time, total, time > 0 ? elapsed * Math.max(0, total - time) / time : -1);
        }
      }

      @Override public void onStop() { }

      @Override public void onFinish() { }
    });
    long offsetUs = 0;
    MediaFormat videoFormat = null;
    try {
      for (MultipleVideoSlice slice : slices) {
        MediaExtractor extractor = new MediaExtractor();
        try {
          extractor.setDataSource(slice.getVideo().getPath());
          int videoTrack = findTrack(extractor, "video/");
          int audioTrack = videoInfo.isMuted() ? -1 : findTrack(extractor, "audio/");
          if (videoTrack < 0) {
            throw new IllegalStateException("No video track in " + slice.getVideo().getPath());
          }
          if (videoFormat == null) {
            // The first slice gives the formats; MuxerImpl takes its tracks before start only.
            videoFormat = extractor.getTrackFormat(videoTrack);
            videoOut = muxer.addTrack(videoFormat);
            audioOut = audioTrack < 0 ? -1 : muxer.addTrack(extractor.getTrackFormat(audioTrack));
            muxer.start();
          }
          long baseUs = copyTrack(extractor, videoTrack, muxer, videoOut, -1, slice, offsetUs);
          copyTrack(extractor, audioOut < 0 ? -1 : audioTrack, muxer, audioOut, baseUs, slice, offsetUs);
          offsetUs += slice.getEndTime() - baseUs;
        } finally {
          extractor.release();
        }
        if (cancelled) {
          return null;
        }
      }
    } finally {
      muxer.finish();
    }
    if (videoFormat == null) {
      throw new AvException("no slice to generate");
    }
    return info(frames, totalUs / 1000, offsetUs / 1000, videoInfo.getWidth(), videoInfo.getHeight(),
        videoFormat.getInteger(MediaFormat.KEY_WIDTH), videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
  }

  /**
   * Copies one track's samples from the slice start (its previous sync sample) up to the slice end,
   * written at offsetUs + (sample time - baseUs). A negative baseUs takes the first sample's time;
   * the base used is returned.
   */
  private long copyTrack(MediaExtractor extractor, int track, MuxerImpl muxer, int out, long baseUs,
      MultipleVideoSlice slice, long offsetUs) {
    if (track < 0) {
      return baseUs < 0 ? slice.getStartTime() : baseUs;
    }
    extractor.selectTrack(track);
    extractor.seekTo(slice.getStartTime(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    MediaFormat format = extractor.getTrackFormat(track);
    int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 0;
    ByteBuffer buffer = ByteBuffer.allocate(Math.max(size, 1 << 20));
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    while (!cancelled && (size = extractor.readSampleData(buffer, 0)) >= 0) {
      long timeUs = extractor.getSampleTime();
      if (timeUs >= slice.getEndTime()) {
        break;
      }
      if (baseUs < 0) {
        baseUs = timeUs;
      }
      if (timeUs >= baseUs) {
        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        info.set(0, size, offsetUs + timeUs - baseUs, flags);
        muxer.writeSample(out, new EncodedSample(buffer, info));
        frames += out == videoOut ? 1 : 0;
      }
      buffer.clear();
      extractor.advance();
    }
    extractor.unselectTrack(track);
    return baseUs < 0 ? slice.getStartTime() : baseUs;
  }

  private static int findTrack(MediaExtractor extractor, String mimePrefix) {
    for (int i = 0; i < extractor.getTrackCount(); i++) {
      String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
      if (mime != null && mime.startsWith(mimePrefix)) {
        return i;
      }
    }
    return -1;
  }

  /** GenerateVideoInfo has no public constructor or setters: it is read back in its parcel order. */
  private static GenerateVideoInfo info(int frames, long srcMs, long dstMs, int srcWidth, int srcHeight,
      int dstWidth, int dstHeight) {
    Parcel parcel = Parcel.obtain();
    parcel.writeInt(frames);
    parcel.writeInt(frames);
    parcel.writeLong(srcMs);
    parcel.writeLong(dstMs);
    parcel.writeInt(srcWidth);
    parcel.writeInt(srcHeight);
    parcel.writeInt(dstWidth);
    parcel.writeInt(dstHeight);
    parcel.setDataPosition(0);
    GenerateVideoInfo info = GenerateVideoInfo.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    return info;
  }

  /** The code GenerateVideoUtils gives a read or write failure. */
  private static final int ERROR_GENERATE = -73;

  private final MultiVideoEditorModel config;
  private GenerateListener listener;
  private volatile boolean running;
  private volatile boolean cancelled;
  private int videoOut = -1;
  private int audioOut = -1;
  private int frames;
}
