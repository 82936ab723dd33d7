// Stand-in for the RenderScript support library (android.support.v8.renderscript, the SDK's
// renderscript-v8.jar, not served by any registry). The work is computed in plain Java, since
// RenderScript's native runtime does not run under Robolectric.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * Memory for a script: 1-byte cells are held as bytes, 4-byte cells as ARGB ints (one per pixel).
 */
public class Allocation {

    public static final int USAGE_SCRIPT = 0x0001;

    final Type type;
    final byte[] bytes;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        if (type.element.bytesPerCell == 1) {
            bytes = new byte[type.count()];
            pixels = null;
        } else {
            bytes = null;
            pixels = new int[type.count()];
        }
    }

    public static Allocation createTyped(RenderScript rs, Type type, int usage) {
        rs.validate();
        return new Allocation(type);
    }

    /** Frees the allocation; the Java arrays are left to the garbage collector. */
    public void destroy() {
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return createTyped(rs, type, USAGE_SCRIPT);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Type type = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(bitmap.getWidth()).setY(bitmap.getHeight()).create();
        Allocation allocation = createTyped(rs, type);
        bitmap.getPixels(allocation.pixels, 0, type.x, 0, 0, type.x, Math.max(type.y, 1));
        return allocation;
    }

    public void copyFrom(byte[] data) {
        if (bytes == null) {
            throw new IllegalArgumentException("Allocation does not hold bytes");
        }
        if (data.length < bytes.length) {
            throw new IllegalArgumentException("Array too small for allocation");
        }
        System.arraycopy(data, 0, bytes, 0, bytes.length);
    }

    public void copyTo(Bitmap bitmap) {
        if (pixels == null || bitmap.getWidth() != type.x || bitmap.getHeight() != Math.max(type.y, 1)) {
            throw new IllegalArgumentException("Bitmap does not match the allocation");
        }
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, Math.max(type.y, 1));
    }
}
