// Stand-in for the RenderScript support library (android.support.v8.renderscript, the SDK's
// renderscript-v8.jar, not served by any registry). The work is computed in plain Java, since
// RenderScript's native runtime does not run under Robolectric.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript context has been destroyed");
        }
    }
}
