/*
 * Holds a YUV byte array with its width and height. The array is stored by reference, not copied.
 * toBitmap is a shortcut to YuvConverter that takes raw arguments instead of a frame.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

import android.graphics.Bitmap;
import android.support.v8.renderscript.RenderScript;

public class YuvFrame {
    public final byte[] data;
    public final int width;
    public final int height;

    public YuvFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static Bitmap toBitmap(RenderScript rs, byte[] data, int width, int height) {
        return YuvConverter.convertToBitmap(rs, data, width, height);
    }
}
