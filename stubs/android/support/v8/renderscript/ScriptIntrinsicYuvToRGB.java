// Stand-in for the RenderScript support library (android.support.v8.renderscript, the SDK's
// renderscript-v8.jar, not served by any registry). The work is computed in plain Java, since
// RenderScript's native runtime does not run under Robolectric.
package android.support.v8.renderscript;

/** Converts an NV21 byte allocation to an RGBA allocation of the output's size. */
public class ScriptIntrinsicYuvToRGB {

    private Allocation input;

    private ScriptIntrinsicYuvToRGB() {
    }

    public static ScriptIntrinsicYuvToRGB create(RenderScript rs, Element e) {
        rs.validate();
        if (e.bytesPerCell != 4) {
            throw new IllegalArgumentException("Unsupported element type");
        }
        return new ScriptIntrinsicYuvToRGB();
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void destroy() {
        input = null;
    }

    public void forEach(Allocation aout) {
        int w = aout.type.x;
        int h = Math.max(aout.type.y, 1);
        byte[] yuv = input.bytes;
        if (yuv == null || yuv.length < w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)) {
            throw new IllegalArgumentException("Input too small for the output");
        }
        int frame = w * h;
        int chromaStride = 2 * ((w + 1) / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = yuv[y * w + x] & 0xff;
                int uv = frame + (y / 2) * chromaStride + (x / 2) * 2;
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                float c = 1.164f * Math.max(luma - 16, 0);
                int r = clamp(c + 1.596f * v);
                int g = clamp(c - 0.813f * v - 0.391f * u);
                int b = clamp(c + 2.018f * u);
                aout.pixels[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
