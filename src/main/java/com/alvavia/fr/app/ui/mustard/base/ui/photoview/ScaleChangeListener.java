package com.alvavia.fr.app.ui.mustard.base.ui.photoview;

/**
 * Told when a zoomable view changes its scale.
 */
public interface ScaleChangeListener {

    /**
     * @param scaleFactor the new scale relative to the previous one
     * @param focusX      x of the point the zoom is centred on
     * @param focusY      y of the point the zoom is centred on
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
