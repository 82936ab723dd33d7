// Stand-in for ScalableVideoView's com.yqritc.scalablevideoview.Size (not served by any registry): a width
// and height pair.
package com.yqritc.scalablevideoview;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
