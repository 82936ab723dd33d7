/*
 * Width and height of a surface, in pixels; SurfaceDispatch uses it as its input buffer size.
 */
package com.alvavia.fr.app.cmpts.preview.dispatch;

public class SurfaceSize {
    int width;
    int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public SurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
