/*
 * A Glide bitmap transformation that draws the source centred on a smaller canvas, so equal
 * margins are cut from opposite edges. The canvas is width*640/696 by height*572/628. For a
 * 696x628 source that gives 640x572, and the draw offsets (640-696)/2 and (572-628)/2 are both
 * -28, so 28 pixels are cut from every edge. The requested outWidth and outHeight are not used, so
 * the size depends only on the source.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import timber.log.Timber;

public class WallpaperCenterTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    public WallpaperCenterTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public WallpaperCenterTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Multiplying by 1f turns the rest into float math, which is then truncated. For a source
        // width of 100 this gives (int)(64000/696.0) = 91.
        int targetWidth = (int) (source.getWidth() * 640 * 1f / 696); // wallpaper
        int targetHeight = (int) (source.getHeight() * 572 * 1f / 628); // wallpaper
        Timber.d("Target size: %1$dx%2$d, source size: %3$dx%4$d",
                    targetWidth, targetHeight, source.getWidth(), source.getHeight());
        // Reuses a pooled bitmap of exactly this size when the pool has one. A null from the pool
        // falls through to a fresh allocation below.
        Bitmap result = mBitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source,
                          (targetWidth - source.getWidth()) / 2,
                          (targetHeight - source.getHeight()) / 2, null);
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        return "WallpaperTransformation";
    }
}
