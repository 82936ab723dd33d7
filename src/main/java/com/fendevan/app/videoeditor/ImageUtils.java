/*
 * Rasterises a sticker or trailer image for the native encoder. The bitmap is counter-rotated,
 * scaled so its height is a given fraction of the output height, and flattened into an Image that
 * keeps only non-zero pixels, each packed with its coordinates into one long.
 */
package com.fendevan.app.videoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.LinkedList;
import java.util.List;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Returns null when the file cannot be decoded.
     */
    public static Image generateImage(int rotate, float stickImageRatioInTargetImage, int
            targetImageHeight, String image) {
        Bitmap bitmap = BitmapFactory.decodeFile(image);
        return generateImage(rotate, stickImageRatioInTargetImage, targetImageHeight, bitmap);
    }

    public static Image generateImage(int rotate, float stickImageRatioInTargetImage, int
            targetImageHeight, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // Scale = ratio * targetHeight / bitmapHeight; e.g. ratio 0.4, target 1080 and a
        // 200-pixel-high bitmap give 2.16, so the result is 432 pixels high. Rotation by the
        // negative of the video angle is applied before scaling.
        float ratio = stickImageRatioInTargetImage / ((float) bitmap.getHeight() /
                targetImageHeight);
        Matrix matrix = new Matrix();
        matrix.postRotate(-rotate);
        matrix.postScale(ratio, ratio);
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        int[] pixels = new int[dstbmp.getHeight() * dstbmp.getWidth()];
        dstbmp.getPixels(pixels, 0, dstbmp.getWidth(), 0, 0, dstbmp.getWidth(), dstbmp.getHeight
                ());
        // Each non-transparent pixel is packed as x (16 bits) | y (16 bits) | ARGB (32 bits).
        List<Long> list = new LinkedList<>();
        int i = 0;
        for (i = 0; i < dstbmp.getHeight() * dstbmp.getWidth(); i++) {
            if (pixels[i] != 0) {
                // With width 100, index 250 gives x 50 and y 2. Pixels whose value is 0 are
                // skipped, so dataLen counts only kept pixels.
                list.add((((long) (i % dstbmp.getWidth())) << 48) | (((long) (i / dstbmp.getWidth())) << 32) | (pixels[i] & 0xffffffffL));
            }
        }
        long[] data = new long[list.size()];
        i = 0;
        for (Long o : list) {
            data[i++] = o;
        }
        Image image = new Image();
        image.setWidth(dstbmp.getWidth());
        image.setHeight(dstbmp.getHeight());
        image.setData(data);
        image.setDataLen(list.size());
        list.clear();
        // The caller's bitmap is recycled too, so it cannot be drawn after this call.
        bitmap.recycle();
        dstbmp.recycle();
        System.gc();
        return image;
    }
}
