/*
 * Implements every TextureView surface callback as an empty body, so a caller can attach it as is
 * or subclass it and override only what it needs.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class NoOpSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves releasing the SurfaceTexture to the caller instead of letting
        // TextureView release it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
