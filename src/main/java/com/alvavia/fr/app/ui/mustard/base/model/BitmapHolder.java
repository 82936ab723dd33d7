/*
 * Wraps one Bitmap, set by the constructor and returned unchanged by getBitmap.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
