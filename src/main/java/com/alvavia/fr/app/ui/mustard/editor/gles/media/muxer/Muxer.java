/*
 * Specializes TrackWriter to MediaFormat track descriptions and EncodedSample data, adding finish
 * and a check for whether an audio track exists.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media.muxer;

import android.media.MediaFormat;

import com.alvavia.fr.app.ui.mustard.editor.gles.media.av.AvException;
import com.alvavia.fr.app.ui.mustard.editor.gles.media.av.TrackWriter;

public interface Muxer extends TrackWriter<MediaFormat, EncodedSample> {
  void finish() throws AvException;

  boolean hasAudioTrack();
}
