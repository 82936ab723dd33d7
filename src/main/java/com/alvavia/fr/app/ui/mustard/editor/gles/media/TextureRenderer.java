/*
 * Draws a texture onto a full-screen quad held in a VertexBuffer. With a delegate FrameSink, the
 * quad renders into a new texture that is passed to the delegate; without one, it draws directly.
 * Lifecycle calls (init, setSize, release) go to both the quad and the delegate.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media;

import com.alvavia.fr.app.ui.mustard.editor.gles.drawer.VertexBuffer;
import com.alvavia.fr.app.ui.mustard.editor.gles.render.FrameSink;

public class TextureRenderer implements FrameSink {
  public TextureRenderer(FrameSink delegate) {
    this.delegate = delegate;
    geometry = new VertexBuffer();
    setRotation(0);
  }

  // 0 selects the default quad, 1 the alternate vertex order
  public void setRotation(int rotation) {
    if (rotation == 0) {
      geometry.setVertices(new float[]{
          -1f, 1f,
          -1f, -1f,
          1f, 1f,
          1f, -1f
      });
    } else if (rotation == 1) {
      geometry.setVertices(new float[]{
          -1f, -1f,
          1f, -1f,
          -1f, 1f,
          1f, 1f
      });
    }
  }

  public float[] getVertices() {
    return geometry.getVertices();
  }

  private FrameSink delegate;
  private VertexBuffer geometry;

  @Override
  public void drawFrame(int textureId) {
    if (delegate != null) {
      // Draw through the geometry and hand the resulting texture to the next stage
      int outputTexture = geometry.drawToTexture(textureId);
      delegate.drawFrame(outputTexture);
    } else {
      geometry.drawFrame(textureId);
    }
  }

  @Override
  public void init() {
    // The delegate is initialized before the quad, while setSize and release handle the quad first
    // and the delegate second.
    if (delegate != null) {
      delegate.init();
    }
    geometry.init();
  }

  @Override
  public void setSize(int width, int height) {
    geometry.setSize(width, height);
    if (delegate != null) {
      delegate.setSize(width, height);
    }
  }

  @Override
  public void release() {
    geometry.release();
    if (delegate != null) {
      delegate.release();
    }
  }
}
