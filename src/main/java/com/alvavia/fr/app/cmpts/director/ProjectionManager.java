/*
 * Keeps the ordered list of zoom crops placed by touch. It turns screen coordinates into fractions
 * and finds which placed crop a touch hits. configure must run before addProjection and
 * findProjectionAt, since both use the stored screen and box sizes.
 */
package com.alvavia.fr.app.cmpts.director;

import android.graphics.RectF;

import timber.log.Timber;

import com.alvavia.fr.app.cmpts.director.crop.ZoomCrop;

import java.util.ArrayList;

public class ProjectionManager {
    /**
     * Static, so every manager shares this one crop; it is never put in the list.
     */
    public static ZoomCrop defaultProjection = new ZoomCrop(0, 0, 1f);
    private ArrayList<ZoomCrop> projections = new ArrayList<>();
    private float screenWidth, screenHeight, projectionSize;

    ProjectionManager() {
    }

    public ZoomCrop getDefaultProjection() {
        return defaultProjection;
    }

    public void configure(float screenWidth, float screenHeight, float projectionSize) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.projectionSize = projectionSize;
    }

    public ZoomCrop getProjection(int index) {
        // The index is 1-based: projection 1 is list element 0, and an index past the end yields
        // null.
        return index <= projections.size() ? projections.get(index - 1) : null;
    }

    /**
     * @param x center x
     * @param y center y
     * @return projection created
     */
    public ZoomCrop addProjection(float x, float y, float zoom) {
        // x is divided by the width, and y is flipped so its fraction counts up from the bottom.
        // Example: on a 1000 by 500 screen, a touch at (250, 100) gives fx 0.25 and fy 0.8.
        float fx = x / screenWidth;
        float fy = (screenHeight - y) / screenHeight;
        Timber.d("addProjection: x:%1$f, y:%2$f, ratio: %3$f", fx, fy, zoom);
        ZoomCrop projection = new ZoomCrop(fx, fy, zoom);
        projection.setOffset(x, y);
        projections.add(projection);
        return projection;
    }

    public void clearProjections() {
        projections.clear();
    }

    public ArrayList<ZoomCrop> getProjections() {
        // Returns the live list, so changes made by the caller change this manager.
        return projections;
    }

    public boolean isFull() {
        // Eight matches the eight numbered tiles of MultiWindowLayout.
        return projections.size() == 8;
    }

    public ZoomCrop findProjectionAt(float x, float y) {
        ZoomCrop result = null;
        for (int i = 0; i < projections.size(); i++) {
            ZoomCrop projection = projections.get(i);
            // The hit box is a square of side projectionSize centered on the raw offset: size 100
            // at offset (200, 300) spans x 150 to 250 and y 250 to 350. The loop does not stop at
            // a hit, so among overlapping boxes the one added last wins.
            RectF rect = new RectF(projection.offsetX - projectionSize / 2, projection.offsetY - projectionSize / 2,
                    projection.offsetX + projectionSize / 2, projection.offsetY + projectionSize / 2);
            if (rect.contains(x, y)) {
                result = projection;
            }
        }
        return result;
    }

    public void removeProjection(ZoomCrop zoomCrop) {
        projections.remove(zoomCrop);
    }

    public int indexOfProjection(ZoomCrop zoomCrop) {
        return projections.indexOf(zoomCrop);
    }
}
