/*
 * Generic writer: tracks are registered with addTrack, whose returned index addresses later
 * writeSample calls, after start. Listener receives start, progress, stop and finish events.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media.av;

public interface TrackWriter<Track, Data> extends Stoppable {
  int addTrack(Track track);

  int writeSample(int track, Data data);

  void start();

  public interface Listener {
    void onStart();

    void onProgress(long time);

    void onStop();

    void onFinish();
  }
}
