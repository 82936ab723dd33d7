/*
 * Reports a view's size to a listener. start caches the current size and reports it unless it is 0
 * by 0. After that, each global layout compares the view's size with the cached one and reports
 * only changes. Set the listener before start to receive that first report.
 */
package com.alvavia.fr.common.view;

import android.util.Log;
import android.view.View;

public class ViewSizeWatcher {

    private View view;
    private ViewLayoutListener layoutListener;
    private OnViewSizeChangedListener sizeChangedListener;

    // cache
    private int width;
    private int height;

    public ViewSizeWatcher(View view) {
        this.view = view;
    }

    public void start() {
        Log.d("ViewSizeWatcher", "setup: ");

        layoutListener = new ViewLayoutListener(view) {
            @Override
            public void onGlobalLayout() {
                int nW = view.getWidth();
                int nH = view.getHeight();

                if ((nW != width) || (nH != height)) {
                    notifySizeChanged(nW, nH);

                    width = nW;
                    height = nH;
                }
            }
        };

        width = view.getWidth();
        height = view.getHeight();
        // A 0 by 0 size is not reported here; the layout callback reports the first size that
        // differs from it.
        if (!((height == 0) && (width == 0))) {
            notifySizeChanged(width, height);
        }
    }

    public void setSizeChangedListener(OnViewSizeChangedListener l) {
        sizeChangedListener = l;
    }

    private void notifySizeChanged(int width, int height) {
        Log.d("ViewSizeWatcher", "invokeViewSizeChangedListener: (" + width + ", " + height + ")");

        if (sizeChangedListener != null) {
            sizeChangedListener.onViewSizeChanged(view, width, height);
        }
    }

    public void dispose() {
        Log.d("ViewSizeWatcher", "dispose: ");

        sizeChangedListener = null;
        // layoutListener is only created in start, so calling dispose before start throws a
        // NullPointerException.
        layoutListener.detach();
    }
}
