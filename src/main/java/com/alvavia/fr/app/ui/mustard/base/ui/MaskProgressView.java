/*
 * Draws a translucent pie-shaped mask that shrinks as progress rises, revealing the view clockwise
 * from twelve o'clock. setProgress takes percentages and either jumps to the new value or animates
 * toward it. The animation speed is extrapolated from how long the run has taken since its first
 * nonzero value, and onDraw turns currentProgress into the wedge. startTime and lastTargetProgress
 * carry that timing between calls and are reset when 100 arrives. An optional styled attribute
 * makes a click run a three-second sweep.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fendevan.app.AppResources;

public class MaskProgressView extends View {

    /**
     * Percentage shown, 0 to 100; written by setProgress and its animator, read by onDraw.
     */
    private float currentProgress = 0;

    private Paint paint;
    private RectF arcBounds;
    private ValueAnimator progressAnimator;

    /**
     * Wall-clock time of the first nonzero progress after a reset; 0 means no run is being timed.
     */
    private long startTime;
    /**
     * Latest target handed to the smoothing animator, which stops once its value passes this.
     */
    private float lastTargetProgress = 0;

    public MaskProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public MaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Styleable indices 0, 1 and 2 are read as the mask color, the initial progress and the
        // click-to-animate flag; the array is recycled in finally even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.Styleables.MaskProgressView, 0, 0);
        int color = Color.parseColor("#A6FFFFFF");
        boolean animationOnClick = false;
        try {
            currentProgress = a.getInt(1, 0);
            color = a.getColor(0, color);
            animationOnClick = a.getBoolean(2, false);
        } finally {
            a.recycle();
        }
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        if (animationOnClick) {
            setOnClickListener(v -> startLoopAnimation());
        }
    }

    /**
     * Branches in order: 0 and 100 are applied at once, and 100 also ends the timed run. The first
     * other value of a run starts the clock and is applied at once. A value more than 10 ahead of
     * what is shown is jumped to, and anything else is animated. Any running animator is cancelled
     * first, so only one drives currentProgress.
     */
    public void setProgress(int progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (progress == 100 || progress == 0) {
            currentProgress = progress;
            invalidate();
            if (progress == 100) {
                startTime = 0;
                lastTargetProgress = 0.0f;
            }
        } else if (progress > 0 && startTime == 0) {
            startTime = System.currentTimeMillis();
            currentProgress = progress;
            lastTargetProgress = progress;
            invalidate();
        } else if (currentProgress < progress - 10) {
            currentProgress = progress;
            lastTargetProgress = progress;
            invalidate();
        } else {
            // Extrapolates the remaining time from the pace so far. Example: 4000 ms elapsed at
            // progress 40 gives 4000 / 40 = 100 ms per percent, computed as long division before
            // the float conversion, and a duration of 60 * 100 = 6000 ms.
            long offsetTime = System.currentTimeMillis() - startTime;
            float timePerProgress = offsetTime / progress;
            long duration = (long) ((100 - progress) * timePerProgress);
            Log.v("MaskProgressView", "setProgress offsetTime=" + offsetTime + " timePerProgress=" + timePerProgress + " duration=" + duration + " progress=" + progress + " mCurrentProgress=" + currentProgress + " mLastTargetProgress=" + lastTargetProgress);
            lastTargetProgress = progress;
            // The animator runs toward 100, but the listener only applies values up to
            // lastTargetProgress and cancels at the first value beyond it, so the mask glides to
            // the reported progress and stops there.
            progressAnimator = ValueAnimator.ofFloat(currentProgress, 100.0f);
            progressAnimator.addUpdateListener(animation -> {
                if ((float) animation.getAnimatedValue() <= lastTargetProgress) {
                    currentProgress = (float) animation.getAnimatedValue();
                    invalidate();
                } else {
                    progressAnimator.cancel();
                }
            });
            // Math.max keeps the duration from going negative, which ValueAnimator rejects.
            progressAnimator.setDuration(Math.max(0, duration));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Masked sweep in degrees: progress 0 masks the full 360, 25 masks 270, and 100 masks
        // nothing.
        float angle = (100.0f - currentProgress) * 3.6f;
        // The bounds come from the size at the first draw after each size change.
        if (arcBounds == null) {
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;
            // The radius is half the diagonal so the circle reaches the corners; a 200x100 view
            // gives cx 100, cy 50, r about 111.8, and bounds from (-11.8, -61.8) to (211.8,
            // 161.8).
            float r = (float) Math.sqrt(cx * cx + cy * cy);
            Log.d("MaskProgressView", "cx=" + cx + " cy=" + cy + " r=" + r);
            arcBounds = new RectF(-(r - cx), -(r - cy), cx + r, cy + r);
        }
        // Starts at twelve o'clock and sweeps counterclockwise; useCenter true closes the arc as a
        // pie wedge.
        canvas.drawArc(arcBounds, -90.0f, -angle, true, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the cached bounds makes the next onDraw rebuild them for the new size.
        arcBounds = null;
    }

    private void startLoopAnimation() {
        // Feeds each integer from 0 to 100 over 3 seconds through setProgress, so the sweep also
        // passes through its timing and jump branches.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(animation -> {
            setProgress((int) animation.getAnimatedValue());
        });
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

}
