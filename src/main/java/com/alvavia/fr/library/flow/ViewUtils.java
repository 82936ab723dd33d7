/*
 * Runs a callback once a view has a size, either immediately or on the next pre-draw pass.
 */
package com.alvavia.fr.library.flow;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * calls back once a view has been sized.
 */
public class ViewUtils {
    public static void whenSized(final View v, final SizeCallback callback) {
        int w = v.getWidth();
        int h = v.getHeight();
        // Both sides must be positive to call back synchronously; e.g. a 0x300 view waits for the
        // listener.
        if (w > 0 && h > 0) {
            callback.onSized(v, w, h);
            return;
        }

        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The observer is fetched again because the one used to register may no longer be
                // alive; the listener removes itself so the callback fires once, with whatever
                // size the view has then, and returning true lets the draw continue.
                ViewTreeObserver observer = v.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                callback.onSized(v, v.getWidth(), v.getHeight());
                return true;
            }
        };
        v.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public interface SizeCallback {
        void onSized(View view, int width, int height);
    }
}
