package com.alvavia.fr.app.ui.mustard.base.lib;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Null entries are skipped.
     */
    public static void setVisibilityAll(View[] views, int visibility) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
