/*
 * Keeps a rectangle inside a base area of baseWidth by baseHeight and resizes it by a zoom factor.
 * setZoom takes the center from the attached ZoomCrop's offset when one is set, pushing the new
 * zoom into the crop; otherwise it uses the current bounds' center.
 */
package com.alvavia.fr.app.cmpts.director.widget;

import android.graphics.RectF;

import com.alvavia.fr.app.cmpts.director.crop.ZoomCrop;

public class WindowRegion {

    private float baseWidth;
    private float baseHeight;
    public RectF bounds;
    /**
     * Fraction of the base size covered by bounds; 1 is the whole area.
     */
    public float zoom = 1.0f;

    public ZoomCrop crop;

    public WindowRegion(float baseWidth, float baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        bounds = new RectF();
    }

    public void setBounds(float left, float top, float right, float bottom, float zoom) {
        bounds.set(left, top, right, bottom);
        this.zoom = zoom;
    }

    public float getCenterX() {
        return bounds.centerX();
    }

    public float getCenterY() {
        return bounds.centerY();
    }

    public float getWidth() {
        return bounds.width();
    }

    public float getHeight() {
        return bounds.height();
    }

    public void setZoom(float zoom) {
        float centerX;
        float centerY;
        if (crop != null) {
            crop.zoom = zoom;
            // Offsets are used as a center in base-area units; crop.centerX and centerY are left
            // unchanged.
            centerX = crop.offsetX;
            centerY = crop.offsetY;
        } else {
            centerX = getCenterX();
            centerY = getCenterY();
        }

        this.zoom = zoom;
        float width = baseWidth * zoom;
        float height = baseHeight * zoom;

        // keep the zoomed window inside the base area
        float halfWidth = width / 2;
        // Example: base 1000x500, zoom 0.5 gives 500x250; center (100, 400) clamps to (250, 375),
        // giving bounds (0, 250, 500, 500).
        centerX = Math.min(Math.max(centerX, halfWidth), baseWidth - halfWidth);
        float halfHeight = height / 2;
        centerY = Math.min(Math.max(centerY, halfHeight), baseHeight - halfHeight);
        setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight, zoom);
    }

    public void setCrop(ZoomCrop crop) {
        this.crop = crop;
    }
}
