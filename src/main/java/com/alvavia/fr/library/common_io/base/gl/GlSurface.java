package com.alvavia.fr.library.common_io.base.gl;

import android.view.Surface;

/**
 * A window surface on a view's Surface that can be made again on another context.
 */
public class GlSurface extends WindowSurface {

    public GlSurface(GlContext glContext, Surface surface) {
        super(glContext, surface);
    }

    /**
     * Makes a new EGL surface with glContext; the old one must be released first.
     */
    public void recreate(GlContext glContext) {
        createSurface(glContext);
    }
}
