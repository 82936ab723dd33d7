/*
 * A RelativeLayout that passes each visibility change to an optional listener. The framework calls
 * onVisibilityChanged when this view's own visibility changes and when an ancestor's does, and the
 * listener receives only the new visibility value, not which view changed.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class VisibilityRelativeLayout extends RelativeLayout {

    private VisibilityListener visibilityListener;

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public VisibilityRelativeLayout(Context context) {
        super(context);
    }

    public VisibilityRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The framework's own handling runs first; with no listener set, the change is simply not
        // passed on.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
    }


    public void setOnVisibilityChangeListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }


}
