/*
 * View whose background drawable follows its own width. Each size change compares the new width
 * with a pixel threshold read from XML attributes, then applies either the narrow or the wide
 * drawable.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.AppResources;

public class CoverView extends View {

    private int widthThreshold;
    private int narrowBackgroundRes;
    private int wideBackgroundRes;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the threshold and both drawable ids from the view's styleable attributes. A
        // missing threshold falls back to 4 pixels, and a missing drawable falls back to id 0,
        // which clears the background when applied.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AppResources.Styleables.CoverView, 0, 0);
        try {
            widthThreshold = array.getDimensionPixelSize(2, 4);
            narrowBackgroundRes = array.getResourceId(1, 0);
            wideBackgroundRes = array.getResourceId(0, 0);
        } finally {
            // Recycling in finally returns the pooled TypedArray even if a read throws.
            array.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width exactly equal to the threshold counts as narrow.
        if (w <= widthThreshold) {
            setBackgroundResource(narrowBackgroundRes);
        } else {
            setBackgroundResource(wideBackgroundRes);
        }
    }
}
