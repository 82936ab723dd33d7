/*
 * Fetches a MediaCodec's input or output buffer by index. On Lollipop and later it uses the
 * per-index getters; on older releases it indexes into the whole buffer array.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.utils;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

public class CodecBuffers {
  public static ByteBuffer getInputBuffer(MediaCodec codec, int index) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return codec.getInputBuffer(index);
    }
    return codec.getInputBuffers()[index];
  }

  public static ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return codec.getOutputBuffer(index);
    }
    return codec.getOutputBuffers()[index];
  }
}
