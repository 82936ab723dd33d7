/*
 * A Glide transformation that turns a bitmap into a circular image on a square canvas. The side is
 * the larger source dimension times 640/696. A CLAMP BitmapShader, shifted by a translate matrix,
 * paints the source only inside a circle of radius side/2. For a 696x628 source the side is 640,
 * and the shift is (640-696)/2 = -28 horizontally and ((int)(640*572/640)-628)/2 = -28 vertically.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import timber.log.Timber;

public class WallpaperCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    public WallpaperCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public WallpaperCircleTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size = (int) (Math.max(source.getWidth(), source.getHeight()) * 640 * 1f / 696); // wallpaper
        Timber.d("size: %1$d, source size: %2$dx%3$d", size, source.getWidth(), source.getHeight());
        /*
            把id为640x572的墙纸的绘制区域从696x628变成640x640
            得出新的高是 640/640 * 572
         */
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Matrix matrix = new Matrix();
        // The vertical centring uses a 572/640 share of the side rather than the full side. So a
        // square source of side 696 gives size 640, a height term of 572, and a shift of
        // (572-696)/2 = -62.
        matrix.setTranslate((size - source.getWidth()) / 2, ((int) (size * 572 * 1f / 640) - source.getHeight()) / 2);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = size / 2f;
        // The shader supplies every colour, so the paint needs no fill colour. Antialiasing
        // smooths the circle's rim.
        canvas.drawCircle(radius, radius, radius, paint);
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        return "com.alvavia.fr.app.ui.mustard.setting.wallpaper.WallpaperCircleTransformation";
    }
}
