// Stand-in for the RenderScript support library (android.support.v8.renderscript, the SDK's
// renderscript-v8.jar, not served by any registry). The work is computed in plain Java, since
// RenderScript's native runtime does not run under Robolectric.
package android.support.v8.renderscript;

/** Gaussian blur of a 4-byte-cell allocation, radius up to 25 pixels. */
public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        rs.validate();
        if (e.bytesPerCell != 4) {
            throw new IllegalArgumentException("Unsupported element type");
        }
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25)");
        }
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void forEach(Allocation aout) {
        int w = input.type.x;
        int h = Math.max(input.type.y, 1);
        if (aout.pixels == null || aout.type.x != w || Math.max(aout.type.y, 1) != h) {
            throw new IllegalArgumentException("Output does not match the input");
        }
        int r = (int) Math.ceil(radius);
        float sigma = radius / 2.5f + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, kernel, r, true);
        pass(tmp, aout.pixels, w, h, kernel, r, false);
    }

    private static void pass(int[] src, int[] dst, int w, int h, float[] kernel, int r, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int sx = horizontal ? Math.min(Math.max(x + k, 0), w - 1) : x;
                    int sy = horizontal ? y : Math.min(Math.max(y + k, 0), h - 1);
                    int c = src[sy * w + sx];
                    float f = kernel[k + r];
                    a += f * (c >>> 24);
                    red += f * ((c >> 16) & 0xff);
                    g += f * ((c >> 8) & 0xff);
                    b += f * (c & 0xff);
                }
                dst[y * w + x] = (clamp(a) << 24) | (clamp(red) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
    }

    private static int clamp(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
