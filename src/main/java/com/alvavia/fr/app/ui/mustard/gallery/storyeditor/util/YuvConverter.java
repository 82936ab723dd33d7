/*
 * Converts an NV21 byte array into an ARGB_8888 bitmap using RenderScript's YUV-to-RGB intrinsic.
 * The caller supplies the RenderScript context and keeps ownership of it. The allocations and the
 * script are created and destroyed within each call.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicYuvToRGB;
import android.support.v8.renderscript.Type;
import android.util.Log;

public class YuvConverter {
    public static Bitmap convertToBitmap(RenderScript renderScript, byte[] data, int w, int h) {
        return convertFrameToBitmap(renderScript, new YuvFrame(data, w, h));
    }
    public static Bitmap convertFrameToBitmap(RenderScript renderScript, YuvFrame frame) {
        long startTime = System.currentTimeMillis();
        // The input is a one-dimensional byte allocation sized to the whole array. The output is a
        // two-dimensional RGBA allocation of width by height, which fixes the bitmap size.
        Type.Builder yuvType= new Type.Builder(renderScript, Element.U8(renderScript)).setX(frame.data.length);
        Allocation inputAllocation = Allocation.createTyped(renderScript, yuvType.create(), Allocation.USAGE_SCRIPT);

        Type.Builder rgbaType= new Type.Builder(renderScript, Element.RGBA_8888(renderScript));
        rgbaType.setX(frame.width);
        rgbaType.setY(frame.height);
        Allocation outAllocation = Allocation.createTyped(renderScript, rgbaType.create());
        inputAllocation.copyFrom(frame.data);
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(renderScript, Element.RGBA_8888(renderScript));
        yuvToRgbIntrinsic.setInput(inputAllocation);
        yuvToRgbIntrinsic.forEach(outAllocation);

        Bitmap bmpout = null;
        // If the bitmap cannot be allocated, the error is printed and null is returned. The
        // RenderScript objects are still destroyed below.
        try {
            bmpout = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            Log.d("NV21", "Conversion to Bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
            outAllocation.copyTo(bmpout);
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        inputAllocation.destroy();
        outAllocation.destroy();
        yuvToRgbIntrinsic.destroy();
        return bmpout;
    }
}
