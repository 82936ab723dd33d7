package com.alvavia.fr.app.cmpts.mirror;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.alvavia.fr.library.common_io.base.Closer;
import com.alvavia.fr.library.common_io.base.gl.GlContext;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.library.common_io.base.gl.GlRenderer;

public class OffscreenSurface extends Closer {
    private android.os.HandlerThread thread;
    private android.os.Handler handler;

    private SurfaceTexture texture;
    private Surface surface;
    private GlContext eglHelper;
    private GlRenderSurface eglSurface;
    private GlRenderer renderer;

    /**
     * Runs on the handler thread. quit() lets this runnable finish first. Each Surface is released
     * before its SurfaceTexture, and the EGL surface before its context.
     */
    private void handleClose() {
        Log.d("OffscreenSurface", "handleClose: ");

        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (texture != null) {
            texture.release();
            texture = null;
        }

        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }

        if (eglHelper != null) {
            eglHelper.release();
            eglHelper = null;
        }

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }


    }

    /**
     * Cleanup is posted to the handler so the GL objects are released on that thread and not on
     * the caller's. Without a handler, cleanup runs directly on the caller's thread.
     */
    @Override
    protected void onClosed() {
        super.onClosed();
        if (handler == null) {
            handleClose();
            return;
        }
        handler.removeCallbacks(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleClose();
            }
        });
    }


}
