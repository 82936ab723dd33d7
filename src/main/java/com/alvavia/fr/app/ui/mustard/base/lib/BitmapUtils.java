/*
 * Static helpers that create, transform, save and load Android bitmaps, holding no state between
 * calls. They cover capturing a TextureView frame with its display transform applied, RenderScript
 * blurring, centre-cropped thumbnails, adding a solid border to JPEG bytes, PNG saving, and
 * loading size-limited thumbnails or JPEG bytes. Each method builds a new bitmap or byte array and
 * recycles the intermediate bitmaps it creates. blurBitmap can also recycle the caller's bitmap
 * when asked, so that bitmap must not be reused afterwards. Most failures come back as null or
 * false rather than as exceptions.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;

import com.alvavia.fr.app.cmpts.util.FileUtils;
import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


public class BitmapUtils {

    /**
     * Captures the frame at the view's own size and bakes in the view's transform. It then
     * centre-crops and scales the result to exactly maxWidth x maxHeight with extractThumbnail,
     * which recycles the transformed bitmap. Returns null while the view has no size or when no
     * frame is available.
     */
    public static Bitmap createPreviewBitmapSized(TextureView textureView, int maxWidth, int maxHeight) {
        int viewW = textureView.getWidth();
        int viewH = textureView.getHeight();
        if (viewW <= 0 || viewH <= 0) {
            return null;
        }
        Timber.d("Target width: %1$d, target height: %2$d", maxWidth, maxHeight);
        Log.d("BitmapUtils", String.format("createPreviewBitmap, width: %s, height: %s", viewW, viewH));
        final RectF rect = new RectF(0, 0, viewW, viewH);
        final Bitmap bitmap = textureView.getBitmap(Math.round(rect.width()), Math.round(rect.height()));
        if (bitmap == null) {
            return null;
        }
        Log.d("BitmapUtils", "temp size: " + bitmap.getWidth() + "x" + bitmap.getHeight() + " rect: " + rect);
        // getTransform(null) returns a new Matrix holding the view's current transform, so the
        // rotation or scaling shown on screen ends up in the pixels.
        final Matrix matrix = textureView.getTransform(null);
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same instance when nothing changes, so the frame is
        // recycled only when a separate bitmap was made; otherwise the result itself would be
        // freed.
        if (bitmap != tmpBitmap) {
            bitmap.recycle();
        }
        tmpBitmap = ThumbnailUtils.extractThumbnail(tmpBitmap, maxWidth, maxHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        Timber.d("Final width: %1$d, height: %2$d", tmpBitmap.getWidth(), tmpBitmap.getHeight());
        return tmpBitmap;
    }

    /**
     * Same capture as createPreviewBitmapSized without the final crop, so the size follows the
     * transformed frame; a rotating matrix can swap or enlarge the dimensions.
     */
    public static Bitmap createPreviewBitmap(TextureView textureView) {
        int viewW = textureView.getWidth();
        int viewH = textureView.getHeight();
        if (viewW <= 0 || viewH <= 0) {
            return null;
        }
        Log.d("BitmapUtils", String.format("createPreviewBitmap, width: %s, height: %s", viewW, viewH));
        final RectF rect = new RectF(0, 0, viewW, viewH);
        final Bitmap bitmap = textureView.getBitmap(Math.round(rect.width()), Math.round(rect.height()));
        if (bitmap == null) {
            return null;
        }
        Log.d("BitmapUtils", "temp size: " + bitmap.getWidth() + "x" + bitmap.getHeight() + " rect: " + rect);
        final Matrix matrix = textureView.getTransform(null);
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != tmpBitmap) {
            bitmap.recycle();
        }
        Timber.d("Final width: %1$d, height: %2$d", tmpBitmap.getWidth(), tmpBitmap.getHeight());
        return tmpBitmap;
    }

    /**
     * Applies RenderScript's intrinsic blur into a new bitmap with the same size and config. The
     * script uses the U8_4 element and accepts radii above 0 up to 25. A RenderScript context is
     * created and destroyed on every call.
     */
    public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap, int radius, boolean recycleSourceBitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, sourceBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        // Moves the blurred pixels from the output allocation into outputBitmap.
        tmpOut.copyTo(outputBitmap);

        // The source is recycled only after the blur and copy, because tmpIn was built from it.
        if (recycleSourceBitmap) {
            sourceBitmap.recycle();
        }

        rs.destroy();

        return outputBitmap;
    }

    public static boolean isBitmapUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Returns null when either target side is larger than the source. Scaling by the larger ratio
     * makes both sides cover the target, and the extra pixel offsets truncation before the centre
     * crop. Example: 400x200 to 100x100 gives scales 0.25 and 0.5, so 0.5 is used, producing
     * 201x101 and then a 100x100 crop.
     */
    public static Bitmap createScaledThumbnail(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        if (desiredWidth > bitmap.getWidth() || desiredHeight > bitmap.getHeight()) {
            Log.e("BitmapUtils", "Requested size is larger than original size");
            return null;
        }

        float widthScale = (float) desiredWidth / bitmap.getWidth();
        float heightScale = (float) desiredHeight / bitmap.getHeight();
        float scale = Math.max(widthScale, heightScale);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale) + 1,
                (int) (bitmap.getHeight() * scale) + 1, false);

        if (!isBitmapUsable(scaledBitmap)) {
            return null;
        }

        Bitmap scaledThumbnail = ThumbnailUtils.extractThumbnail(scaledBitmap, desiredWidth, desiredHeight);

        // Frees the intermediate bitmap unless it is the caller's own; the caller's bitmap is
        // never recycled here.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle();
        }

        return scaledThumbnail;
    }

    /**
     * Encodes entirely in memory; closing a ByteArrayOutputStream has no effect, so the ignored
     * IOException cannot lose data.
     */
    private static byte[] compressToJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return os.toByteArray();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Makes a canvas larger by border on every side, fills it with color and draws the original at
     * (border, border). Example: 100x50 with border 5 becomes 110x60. The original is left for the
     * caller to recycle.
     */
    private static Bitmap addBorderBitmap(Bitmap original, int border, int color) {
        if (border <= 0) {
            throw new IllegalArgumentException("Border size should be greater than 0");
        }

        int width = original.getWidth() + border * 2;
        int height = original.getHeight() + border * 2;
        Bitmap tmpBitmap = Bitmap.createBitmap(width, height, original.getConfig());
        tmpBitmap.eraseColor(color);

        Canvas canvas = new Canvas(tmpBitmap);
        canvas.drawBitmap(original, border, border, null);

        return tmpBitmap;
    }

    /**
     * Decodes the bytes, adds the border and re-encodes as JPEG at quality 100. Returns null when
     * the bytes do not decode; the border check runs before any decoding. Both bitmaps are
     * recycled once they are used.
     */
    public static byte[] addJpegBorder(byte[] original, int border, int color) {
        if (border <= 0) {
            throw new IllegalArgumentException("Border size should be greater than 0");
        }
        int quality = 100;
        final Bitmap originalBitmap = BitmapFactory.decodeByteArray(original, 0, original.length);
        if (originalBitmap == null) {
            return null;
        }
        final Bitmap borderBitmap = addBorderBitmap(originalBitmap, border, color);
        originalBitmap.recycle();
        byte[] readyBytes = compressToJpegBytes(borderBitmap, quality);
        borderBitmap.recycle();
        return readyBytes;
    }

    /**
     * Deletes any existing file, then writes PNG; the quality value has no effect for PNG. Returns
     * false only when the stream cannot be opened; the result of compress is not checked, and
     * close errors are only printed.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Reads the file twice: a bounds-only decode gives the image size, a second decode uses a
     * sample size, and extractThumbnail then crops to the exact box. Returns null for an empty
     * path, a non-positive box or a missing file.
     */
    public static Bitmap loadThumbnail(String path, int maxW, int maxH) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (maxW <= 0 || maxH <= 0) {
            return null;
        }

        File outFile = new File(path);
        if (!outFile.exists()) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = null;
        InputStream bis = null;
        try {
            in = new FileInputStream(outFile);
            BitmapFactory.decodeStream(in, null, options);

            options.inJustDecodeBounds = false;

            // Clamping the box to the image dimensions keeps the thumbnail from being upscaled.
            int desiredWidth = Math.min(maxW, options.outWidth);
            int desiredHeight = Math.min(maxH, options.outHeight);

            // Fit into the requested box while keeping the source aspect ratio
            float aspectRatio = (float) options.outWidth / options.outHeight;
            // Example: 4000x3000 into 800x800 gives aspect 1.333 and finalH 600, so 800x600. For
            // 1000x2000 into 300x300, finalH is 600, which exceeds 300, so finalW becomes 150 and
            // finalH 300.
            int finalW = desiredWidth;
            int finalH = Math.round((float) finalW / aspectRatio);
            if (finalH > desiredHeight) {
                finalW = (int) (finalW * ((float) desiredHeight / finalH));
                finalH = desiredHeight;
            }

            // For 4000x3000 to 800x600 both integer ratios are 5. The decoder rounds inSampleSize
            // down to a power of two, so it decodes at 1000x750 and the crop brings it to 800x600.
            int ratio = Math.min(options.outWidth / finalW, options.outHeight / finalH);
            options.inSampleSize = ratio > 0 ? ratio : 1;
            // A fresh stream is needed because the bounds pass already consumed the first one.
            bis = new FileInputStream(outFile);
            Bitmap thumb = BitmapFactory.decodeStream(bis, null, options);

            thumb = ThumbnailUtils.extractThumbnail(thumb, finalW, finalH, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

            return thumb;
        } catch (FileNotFoundException e) {
            Log.w("BitmapUtils", "getImageThumbnail: not found.");
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Passes the on-disk file size to readJpegWithMaxSize. Returns null for a missing file or any
     * exception raised while reading.
     */
    public static byte[] loadJpegFromFile(String path, int maxSize) {
        if (!FileUtils.fileExists(path)) {
            return null;
        }
        byte[] data = null;
        long fileSize = FileUtils.getFileSize(path);
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            data = readJpegWithMaxSize(maxSize, fileSize, is);
        } catch (Exception e) {
            Timber.e(e, "Error loadJpegDataWithMaxSize");
            data = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Uses the stream's available() count as the size of the raw resource; any exception yields
     * null.
     */
    public static byte[] loadJpegFromResource(Context context, int resId, int maxSize) {
        byte[] data = null;
        long fileSize;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            fileSize = is.available();
            data = readJpegWithMaxSize(maxSize, fileSize, is);
        } catch (Exception e) {
            Timber.e(e, "Error loadJpegDataWithMaxSize");
            data = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    // Small inputs are read as-is; larger ones are downsampled and re-encoded as JPEG
    private static byte[] readJpegWithMaxSize(int maxSize, long fileSize, InputStream is) throws Exception {
        byte[] data = null;
        // Inputs no larger than maxSize are copied with one read call, and only a zero or negative
        // count is rejected. Example for larger input: fileSize 3,000,000 with maxSize 1,000,000
        // gives ratio 4, so each dimension shrinks about four times. The JPEG is re-encoded at
        // quality 85; its byte length depends on the content and is not checked against maxSize.
        if (fileSize <= maxSize) {
            data = new byte[(int) fileSize];
            int read = is.read(data);
            if (read <= 0) {
                throw new Exception("Invalid image file");
            }
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int ratio = (int) (1 + fileSize / (float) maxSize);
            opts.inSampleSize = ratio;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
            if (!isBitmapUsable(bitmap)) {
                throw new Exception("Bitmap is null or recycled");
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            data = bos.toByteArray();
        }
        Timber.d("loadJpegDataWithMaxSize, final size: %1$d, maxSize: %2$d, filesSize: %3$d",
                data.length, maxSize, fileSize);
        return data;
    }

    /**
     * The width argument is used as the target height, and both axes are scaled by the same
     * factor. Example: 400x200 with width 100 uses scale 0.5 and gives 200x100. Returns the same
     * bitmap when the height already matches; otherwise it returns a new bitmap and does not
     * recycle the input.
     */
    public static Bitmap resizeToHeight(int width, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (width == bitmap.getHeight()) return bitmap;
        float scale = ((float) width) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
