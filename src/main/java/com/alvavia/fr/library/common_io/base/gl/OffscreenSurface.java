package com.alvavia.fr.library.common_io.base.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * A pbuffer surface, to make the context current where no window is drawn into.
 */
public class OffscreenSurface {
    private final GlContext glContext;
    private EGLSurface eglSurface;

    public OffscreenSurface(GlContext glContext, int width, int height) {
        this.glContext = glContext;
        this.eglSurface = glContext.createOffscreenSurface(width, height);
    }

    public void makeCurrent() {
        glContext.makeCurrent(eglSurface);
    }

    public void release() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            glContext.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }
}
