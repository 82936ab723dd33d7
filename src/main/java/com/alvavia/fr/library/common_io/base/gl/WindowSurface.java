package com.alvavia.fr.library.common_io.base.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * An EGL window surface on a Surface or SurfaceTexture, drawn into with the context it was made
 * with. The Surface itself stays its owner's.
 */
public class WindowSurface {
    protected GlContext glContext;
    protected final Object nativeWindow;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public WindowSurface(GlContext glContext, Object nativeWindow) {
        this.nativeWindow = nativeWindow;
        createSurface(glContext);
    }

    protected void createSurface(GlContext glContext) {
        this.glContext = glContext;
        eglSurface = glContext.createWindowSurface(nativeWindow);
    }

    public void makeCurrent() {
        glContext.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return glContext.swapBuffers(eglSurface);
    }

    /**
     * Destroys the EGL surface only.
     */
    public void releaseSurface() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            glContext.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void release() {
        releaseSurface();
    }
}
