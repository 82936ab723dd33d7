/*
 * Pairs one encoded sample buffer with its codec BufferInfo, which holds timing and flags. Index
 * starts at -1 until a caller sets it.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media.muxer;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class EncodedSample {
  public ByteBuffer buffer;
  public MediaCodec.BufferInfo info;
  public int index = -1;

  public EncodedSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    this.buffer = buffer;
    this.info = info;
  }
}
