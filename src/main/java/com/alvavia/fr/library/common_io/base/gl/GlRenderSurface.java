package com.alvavia.fr.library.common_io.base.gl;

import android.opengl.GLES20;

/**
 * A window surface frames are rendered into. It can be reset and attached again to another
 * context, and draws into the whole size set with setSize.
 */
public class GlRenderSurface extends WindowSurface {
    private int width;
    private int height;

    public GlRenderSurface(GlContext glContext, Object surface) {
        super(glContext, surface);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Makes the surface current and, once a size is set, the viewport cover it.
     */
    @Override
    public void makeCurrent() {
        super.makeCurrent();
        if (width > 0 && height > 0) {
            GLES20.glViewport(0, 0, width, height);
        }
    }

    /**
     * Drops the EGL surface; attach makes a new one.
     */
    public void reset() {
        releaseSurface();
    }

    public void attach(GlContext glContext) {
        createSurface(glContext);
    }
}
