package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeFormat;

/**
 * Horizontal time ruler over the clip timeline, centred on the current time in ms: earlier times
 * are drawn to the left. Ticks are drawn in the marginHeight band at the top, one every
 * standPxPs pixels (the width of one timeline frame), each labelled with its time. The time step
 * between ticks follows from pxInSecond, so zooming the timeline rescales the labels.
 */
public class RulerView extends View {
    private final float mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    private final Paint mStrokePaint;
    private final Paint mTextPaint;
    private float mPxInSecond = 30;
    private float mStandPxPs = 50;
    private int mMarginHeight;
    private long mTime;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStrokePaint = new Paint();
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mStrokePaint.setColor(Color.WHITE);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setPxInSecond(float pxInSecond) {
        mPxInSecond = pxInSecond;
        invalidate();
    }

    public void setStandPxPs(float standPxPs) {
        mStandPxPs = standPxPs;
        invalidate();
    }

    public void setMarginHeight(int marginHeight) {
        mMarginHeight = marginHeight;
        invalidate();
    }

    /**
     * Takes the timeline's time, in µs as its callers pass it; the ruler counts in ms.
     */
    public void setTime(long time) {
        mTime = time / 1000;
        invalidate();
    }

    /**
     * Time between two ticks, at least 1 ms. Example: 50 px per tick at 25 px per second gives
     * 2000 ms.
     */
    long getStepMs() {
        return Math.max(1, (long) (mStandPxPs / mPxInSecond * 1000));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPxInSecond <= 0 || mStandPxPs <= 0) {
            return;
        }
        float centerX = getMeasuredWidth() / 2f;
        long stepMs = getStepMs();
        int bandHeight = mMarginHeight > 0 ? mMarginHeight : getMeasuredHeight();
        // The first tick at or after the left edge, never before time 0.
        long leftTime = mTime - (long) (centerX / mPxInSecond * 1000);
        long tick = Math.max(0, (long) Math.ceil(leftTime / (double) stepMs) * stepMs);
        float x = centerX + (tick - mTime) / 1000f * mPxInSecond;
        while (x <= getMeasuredWidth()) {
            canvas.drawLine(x, 0, x, bandHeight / 4f, mStrokePaint);
            canvas.drawText(TimeFormat.formatDuration(tick), x, bandHeight / 4f + mTextPaint.getTextSize(), mTextPaint);
            tick += stepMs;
            x += stepMs / 1000f * mPxInSecond;
        }
    }
}
