package com.alvavia.fr.app.ui.mustard.editor.gles.render;

/**
 * One stage that takes a frame as a GL texture. init and release run on the GL thread; setSize
 * gives the output size before the first draw.
 */
public interface FrameSink {
    void drawFrame(int textureId);

    void init();

    void setSize(int width, int height);

    void release();
}
