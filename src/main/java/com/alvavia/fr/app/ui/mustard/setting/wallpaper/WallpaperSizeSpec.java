/*
 * Holds crop, source and scaled sizes plus a horizontal offset for a wallpaper, chosen by model,
 * and builds the matching on-screen preview size. Model 3 uses 240x536 for all three sizes with
 * offset 0. Any other model gets a 640x572 crop and source, a 696x628 scaled size and offset 28,
 * which equals (696-640)/2.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceSize;

public class WallpaperSizeSpec {

    public int cropWidth;
    public int cropHeight;
    public int sourceWidth;
    public int sourceHeight;
    public int offsetX;
    public int scaledWidth;
    public int scaledHeight;

    public static WallpaperSizeSpec create(int model) {
        // Only the value 3 is special-cased. Every other model, including unknown ones, falls
        // through to the second spec.
        if (model == 3) {
            return new WallpaperSizeSpec(240, 536, 240, 536, 0, 240, 536);
        }
        return new WallpaperSizeSpec(640, 572, 640, 572, 28, 696, 628);
    }

    public static SurfaceSize createPreviewSize(Context context, int model) {
        if (model == 3) {
            return new SurfaceSize(context.getResources().getDimensionPixelSize(R.dimen.wallpaper_showing_width_sk),
                             context.getResources().getDimensionPixelSize(R.dimen.wallpaper_showing_height_sk));
        }
        // Non-3 models get a square preview taken from a single dimension resource. Model 3 takes
        // separate width and height resources.
        int size = context.getResources().getDimensionPixelSize(R.dimen.wallpaper_showing_size_fr);
        return new SurfaceSize(size, size);
    }

    public WallpaperSizeSpec(int cropWidth, int cropHeight, int sourceWidth, int sourceHeight, int offsetX, int scaledWidth,
                      int scaledHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.offsetX = offsetX;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

}
