/*
 * Converts YUV 4:2:0 Image frames into packed byte arrays, and from there into JPEG files or
 * rotated, scaled bitmaps. yuvToBytes is the shared step: it walks each plane, following the crop
 * rectangle, row stride and pixel stride, and writes either planar or interleaved output.
 * saveAsJpeg passes the NV21 result through YuvRotator and YuvImage. toScaledBitmap passes it
 * through a RenderScript conversion and a Matrix. findVideoTrack is a separate helper that picks a
 * track from a MediaExtractor.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.media.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.MediaExtractor;
import android.support.v8.renderscript.RenderScript;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.YuvFrame;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.YuvRotator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(value = 21)
public class ImageUtils {

    // type 1 writes planar I420, type 2 writes interleaved NV21
    private static byte[] yuvToBytes(Image image, int type, boolean closeImage) {
        // Bad input is rejected before any copying. When closeImage is set, the image is closed
        // before the throw, so the caller does not have to release it on failure.
        if (type != 1 && type != 2) {
            if (closeImage) {
                image.close();
            }
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        } else if (!ImageUtils.isSupportedFormat(image)) {
            if (closeImage) {
                image.close();
            }
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        } else {
            Rect crop = image.getCropRect();
            int format = image.getFormat();
            int width = crop.width();
            int height = crop.height();
            Image.Plane[] planes = image.getPlanes();
            int startPosition = 0;
            int offsetStep = 1;
            // Output size comes from the crop and the format's bits per pixel. For a 640x480
            // YUV_420_888 crop that is 307200 * 12 / 8 = 460800 bytes: 307200 of luma and two
            // chroma quarters of 76800.
            byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
            // Scratch row used only on the strided path. It is sized from the luma stride, which
            // is large enough for any chroma row read here.
            byte[] rowData = new byte[planes[0].getRowStride()];
            for (int i = 0; i < planes.length; ++i) {
                switch (i) {
                    case 0: {
                        startPosition = 0;
                        offsetStep = 1;
                        break;
                    }
                    case 1: {
                        if (type == 1) {
                            startPosition = width * height;
                            offsetStep = 1;
                            break;
                        }
                        if (type != 2)
                            break;
                        // NV21 stores V before U in each pair. So U (plane 1) fills the odd slots
                        // after the luma and V (plane 2) fills the even slots starting right at
                        // width*height.
                        startPosition = width * height + 1;
                        offsetStep = 2;
                        break;
                    }
                    case 2: {
                        if (type == 1) {
                            // For I420, V follows the luma and a full quarter-size U plane. For
                            // 640x480 that is 307200 + 76800 = 384000.
                            startPosition = (int) (width * height * 1.25);
                            offsetStep = 1;
                            break;
                        }
                        if (type != 2)
                            break;
                        startPosition = width * height;
                        offsetStep = 2;
                        break;
                    }
                }
                ByteBuffer buffer = planes[i].getBuffer();
                int rowStride = planes[i].getRowStride();
                int pixelStride = planes[i].getPixelStride();
                boolean shift = i != 0;
                // Chroma planes are half size in each dimension. The right shift drops the last
                // column or row when a size is odd.
                int w = width >> (shift ? 1 : 0);
                int h = height >> (shift ? 1 : 0);
                // Reading starts at the crop origin within this plane, with the chroma offsets
                // halved to match.
                buffer.position(rowStride * (crop.top >> (shift ? 1 : 0)) + pixelStride * (crop.left >> (shift ? 1 : 0)));
                for (int row = 0; row < h; ++row) {
                    int length = 0;
                    // A fast path is possible only when source bytes are contiguous and the
                    // destination is planar: one bulk copy of w bytes per row.
                    if (pixelStride == 1 && offsetStep == 1) {
                        length = w;
                        buffer.get(data, startPosition, length);
                        startPosition += length;
                    } else {
                        // Otherwise the row is read up to its last sample, and every
                        // pixelStride-th byte is picked. For example, w = 320 with pixelStride 2
                        // reads 639 bytes and places 320 samples offsetStep apart.
                        length = (w - 1) * pixelStride + 1;
                        buffer.get(rowData, 0, length);
                        int col = 0;
                        while (col < w) {
                            data[startPosition] = rowData[col * pixelStride];
                            ++col;
                            startPosition += offsetStep;
                        }
                    }
                    // The jump to the next row is skipped after the last row, where the buffer may
                    // end before a full stride.
                    if (row >= h - 1)
                        continue;
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
            // The image is closed only after all planes are copied, so its buffers stay valid
            // throughout.
            if (closeImage) {
                image.close();
            }
            return data;
        }
    }

    // NV21, YUV_420_888 and YV12
    private static boolean isSupportedFormat(Image image) {
        int format = image.getFormat();
        if (format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12) {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first track whose MIME type starts with "video/", or -1 when there
     * is none.
     */
    public static int findVideoTrack(MediaExtractor mediaExtractor) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int index = 0; index < trackCount; ++index) {
            if (!mediaExtractor.getTrackFormat(index).getString("mime").startsWith("video/"))
                continue;
            return index;
        }
        return -1;
    }

    public static void saveAsJpeg(String filename, Image image, int rotation) {
        byte[] data;
        FileOutputStream fos = null;
        // The file is opened before any conversion, so an unwritable path fails fast without
        // touching the image.
        try {
            fos = new FileOutputStream(filename);
        } catch (IOException ioex) {
            throw new RuntimeException("Unable to create output file " + filename, ioex);
        }
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        // Passes false, so the image stays open and remains the caller's to close.
        byte[] src = ImageUtils.yuvToBytes(image, 2, false);
        // Rotations of 90 and 270 swap the output dimensions: a 640x480 frame becomes 480x640. Any
        // rotation other than 0, 90, 180 or 270 writes the frame unrotated.
        switch (rotation) {
            case 0: {
                data = src;
                break;
            }
            case 90: {
                data = YuvRotator.rotate90(src, crop.width(), crop.height());
                int temp = width;
                width = height;
                height = temp;
                break;
            }
            case 180: {
                data = YuvRotator.rotate180(src, crop.width(), crop.height());
                break;
            }
            case 270: {
                data = YuvRotator.rotate270(src, crop.width(), crop.height());
                width = crop.height();
                height = crop.width();
                break;
            }
            default: {
                data = src;
            }
        }
        // A null strides argument means YuvImage treats the NV21 array as tightly packed, which
        // matches what yuvToBytes produces.
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
        try {
            yuv.compressToJpeg(new Rect(0, 0, width, height), 100, fos);
        } finally {
            // The stream is closed even if compression throws, and close errors are swallowed.
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }


    public static Bitmap toScaledBitmap(Image image, int width, int height, int rotation, boolean closeImage) {
        Rect crop = image.getCropRect();
        // Each call creates its own RenderScript context and destroys it right after conversion.
        RenderScript rs = RenderScript.create(App.getInstance());
        int w = crop.width();
        int h = crop.height();
        Bitmap bitmap = YuvFrame.toBitmap(rs, yuvToBytes(image, 2, closeImage), w, h);
        rs.destroy();
        // When rotation is 0, the Matrix step is skipped, and any size change is left to
        // createScaledThumbnail.
        if(rotation>0 && bitmap!=null) {
            Matrix matrix = new Matrix();
            if(w>width || h>height) {
                // The larger of the two ratios is used, so the scaled image covers the target box.
                // For example, 1920x1080 aimed at 300x300 gives max(0.156, 0.278) = 0.278, which
                // is about 533x300 before rotation.
                float scale = Math.max(width*1.0f/w, height*1.0f/h);
                matrix.postScale(scale, scale);
            }
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            timber.log.Timber.d("Rotated bitmap size: %1$dx%2$d", bitmap.getWidth(), bitmap.getHeight());
        }
        // A failed conversion returns null instead of a thumbnail.
        return bitmap!=null? BitmapUtils.createScaledThumbnail(bitmap, width, height) : bitmap;
    }

}
