package com.alvavia.fr.app.ui.mustard.base.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that fits its picture to the view and, while zoomable, lets the user pinch to zoom
 * (1x to 3x), drag the zoomed picture and double-tap back to the fitted size.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1.0f;

    private static final float MAX_SCALE = 3.0f;

    private final Matrix mBaseMatrix = new Matrix();

    private final Matrix mSuppMatrix = new Matrix();

    private final Matrix mDrawMatrix = new Matrix();

    private final RectF mRect = new RectF();

    private final float[] mValues = new float[9];

    private final ScaleGestureDetector mScaleDetector;

    private final GestureDetector mGestureDetector;

    private boolean mZoomable = true;

    private ScaleChangeListener mScaleChangeListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                if (factor != 1f) {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                    if (mScaleChangeListener != null) {
                        mScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                    }
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > MIN_SCALE) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                if (scale > MIN_SCALE) {
                    mSuppMatrix.reset();
                    applyMatrix();
                    if (mScaleChangeListener != null) {
                        mScaleChangeListener.onScaleChange(MIN_SCALE / scale, e.getX(), e.getY());
                    }
                }
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        if (!zoomable) {
            mSuppMatrix.reset();
            applyMatrix();
        }
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        mScaleChangeListener = listener;
    }

    /**
     * The zoom over the fitted picture: 1 when not zoomed.
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the given scale around the view's centre, kept within the zoom limits. The change
     * is applied at once; animate is accepted for callers but no animation is drawn.
     */
    public void setScale(float scale, boolean animate) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        mSuppMatrix.setScale(target, target, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The image view's constructor may set a drawable before the fields here exist.
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the parent (a pager) must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture covering the view: no empty edge appears where the picture is
     * larger than the view, and a smaller side stays centred.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float dx = correction(mRect.left, mRect.right, getWidth());
            float dy = correction(mRect.top, mRect.bottom, getHeight());
            mSuppMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
