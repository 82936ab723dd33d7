/*
 * Mutable crop description (center, zoom, offset) whose public fields other classes read and write
 * directly.
 */
package com.alvavia.fr.app.cmpts.director.crop;

public class ZoomCrop {
    public float centerX;
    public float centerY;

    /**
     * Offsets start at 0 and change only through setOffset.
     */
    public float offsetX;
    public float offsetY;
    public float zoom;

    public ZoomCrop(float centerX, float centerY, float zoom) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.zoom = zoom;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
