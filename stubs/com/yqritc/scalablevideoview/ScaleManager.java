// Stand-in for ScalableVideoView's com.yqritc.scalablevideoview.ScaleManager (not served by any registry):
// builds the matrix that turns a view-filling video (as a TextureView draws it) into the scaled one.
package com.yqritc.scalablevideoview;

import android.graphics.Matrix;

public class ScaleManager {

    private final Size viewSize;
    private final Size videoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    public Matrix getScaleMatrix(ScalableType scalableType) {
        float viewWidth = viewSize.getWidth();
        float viewHeight = viewSize.getHeight();
        float fit = Math.min(viewWidth / videoSize.getWidth(), viewHeight / videoSize.getHeight());
        float sx = videoSize.getWidth() * fit / viewWidth;
        float sy = videoSize.getHeight() * fit / viewHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }
}
