// Stand-in for the RenderScript support library (android.support.v8.renderscript, the SDK's
// renderscript-v8.jar, not served by any registry). The work is computed in plain Java, since
// RenderScript's native runtime does not run under Robolectric.
package android.support.v8.renderscript;

public class Element {

    /** Bytes in one cell of this element. */
    final int bytesPerCell;

    private Element(int bytesPerCell) {
        this.bytesPerCell = bytesPerCell;
    }

    public static Element U8(RenderScript rs) {
        return new Element(1);
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }

    public static Element RGBA_8888(RenderScript rs) {
        return new Element(4);
    }
}
