package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100. The progress is a
 * float so that it can be animated smoothly through the "progress" property.
 */
public class BaseCircularProgressBar extends View {

    private static final float MAX = 100f;

    private static final int DEFAULT_DURATION = 1500;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mBounds = new RectF();

    private float mProgress;

    public BaseCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(stroke);
        mBackgroundPaint.setColor(0x33FFFFFF);
        mForegroundPaint.setStyle(Paint.Style.STROKE);
        mForegroundPaint.setStrokeWidth(stroke);
        mForegroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mForegroundPaint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Values above 100 are drawn as a full ring.
     */
    public void setProgress(float progress) {
        mProgress = Math.min(progress, MAX);
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        animateProgress(progress, DEFAULT_DURATION);
    }

    public void animateProgress(float progress, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mBackgroundPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(mBounds, mBackgroundPaint);
        canvas.drawArc(mBounds, -90, 360f * mProgress / MAX, false, mForegroundPaint);
    }
}
