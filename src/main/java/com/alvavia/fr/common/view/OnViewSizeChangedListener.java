/*
 * Callback receiving a view together with its new width and height.
 */
package com.alvavia.fr.common.view;

import android.view.View;

public interface OnViewSizeChangedListener {
    void onViewSizeChanged(View v, int width, int height);
}
