/*
 * Turns pinch gestures on a RecyclerView into a stepped item size. A ScaleGestureDetector sees
 * every touch event, and onScale multiplies a running float size clamped to [min, max]. The
 * listener hears only when that size, rounded down to a multiple of the step, changes. While a
 * pinch is in progress, touches are intercepted so the list does not also scroll.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleTouchListener implements RecyclerView.OnItemTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    public interface ScaleListener {
        void onScaleBegin();

        void onScale(float scale);

        void onScaleEnd();
    }


    private final int mStep;
    private final int mMinSize;
    private final int mMaxSize;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Starts at 100 like mScaleSize, so the first notification comes only after the snapped size
     * leaves 100.
     */
    private int mItemSize = 100;
    private boolean mScaling = false;
    /**
     * Kept unrounded so small scale factors accumulate across events instead of being lost to
     * snapping.
     */
    private float mScaleSize = 100;
    private final ScaleListener mListener;

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public ScaleTouchListener(Context context, int min, int max, int scaleStep, ScaleListener listener) {
        mMinSize = min;
        mMaxSize = max;
        mStep = scaleStep;
        mScaleDetector = new ScaleGestureDetector(context, this);
        mListener = listener;
    }

    private int snapToStep(float scale) {
        int scaleInt = (int) scale;
        // Truncates, then drops the remainder: 57.9 with step 2 gives 57 − 1 = 56.
        return scaleInt - scaleInt % mStep;
    }

    public int getItemSize() {
        return mItemSize;
    }

    public boolean isScaling() {
        return mScaling;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mScaleDetector.onTouchEvent(e);
        // Returning true while scaling routes later events to onTouchEvent, which still feeds the
        // detector.
        return mScaling;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mScaleDetector.onTouchEvent(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mScaleSize = Math.max(mMinSize, Math.min(mScaleSize * detector.getScaleFactor(), mMaxSize));
        int snapScale = snapToStep(mScaleSize);
        if (mItemSize != snapScale) {
            mItemSize = snapScale;
            mListener.onScale(mItemSize);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mScaling = true;
        mListener.onScaleBegin();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mScaling = false;
        mListener.onScaleEnd();
    }

}
