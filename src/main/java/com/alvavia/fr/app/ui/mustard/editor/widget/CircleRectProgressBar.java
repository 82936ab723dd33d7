/*
 * Draws progress either as an arc clockwise from the top of a circle or as a stroke tracing the
 * view's border, using one shared Paint. setProgress changes currentProgress, either at once or
 * through a 300 ms ValueAnimator, and each change posts an invalidate so onDraw redraws from it;
 * reaching maxProgress calls the OnCompleteListener. onSizeChanged derives the stroke width, the
 * arc rectangle and the border length per progress unit from the view size, so onDraw relies on it
 * having run at least once. Draw mode, animation and background color come from styled attributes
 * at construction.
 */
package com.alvavia.fr.app.ui.mustard.editor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fendevan.app.AppResources;

public class CircleRectProgressBar extends View {
    private static final int MODE_CIRCLE = 2;
    private static final int MODE_RECT = 1;

    private static final int DEFAULT_COLOR = Color.parseColor("#FFFFFF");

    private int drawMode = MODE_CIRCLE;
    private int strokeWidth;
    private int backgroundColor = Color.WHITE;
    private int progressColor = DEFAULT_COLOR;

    private float currentProgress = 0;
    private float maxProgress = 100;
    private float targetProgress = 0;
    private float perimeter;
    /**
     * Border length per unit of progress, so progress times this gives how far along the border to
     * stroke.
     */
    private float perimeterScale;
    /**
     * Fraction of the view's smaller side used as stroke width; setDrawMode changes it, but the
     * new width only applies at the next onSizeChanged.
     */
    private float strokeWeight = 0.01f;

    private boolean animEnabled = true;

    private Paint paint;
    private RectF progressRect;

    private ValueAnimator progressAnimator;
    private OnCompleteListener completeListener;

    public CircleRectProgressBar(Context context) {
        this(context, null);
    }

    public CircleRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleRectProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(
                attrs, AppResources.Styleables.CircleRectProgressBar, defStyle, 0);
        // Styleable indices 2, 0 and 1 hold background color, draw mode and the animation flag;
        // the array is recycled once they are read.
        backgroundColor = array.getColor(2, Color.WHITE);
        drawMode = array.getInt(0, MODE_CIRCLE);
        animEnabled = array.getBoolean(1, true);
        array.recycle();

        // Runs after the attributes are read, so it applies the draw mode just loaded, and before
        // anything else uses paint.
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);

        // Called here because setDrawMode writes to paint, which only exists from the lines above.
        setDrawMode(drawMode);
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setDrawMode(int mode) {
        this.drawMode = mode;
        if (this.drawMode == MODE_RECT) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            strokeWeight = 0.03f;
        } else if (this.drawMode == MODE_CIRCLE) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            strokeWeight = 0.01f;
        }
        postInvalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        paint.setColor(progressColor);
        postInvalidate();
    }

    public void setIsAnim(boolean isAnim) {
        this.animEnabled = isAnim;
    }

    public void setProgress(float progress) {
        if (animEnabled) {
            targetProgress = progress;
            // Canceling stops the running animation's updates; the new one starts from wherever
            // currentProgress stopped, so the bar does not jump back.
            if (progressAnimator != null) progressAnimator.cancel();
            progressAnimator = ValueAnimator.ofFloat(currentProgress, targetProgress);
            progressAnimator.addUpdateListener(animation -> {
                currentProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Completion is reported only when the animation ends exactly on maxProgress,
                    // e.g. setProgress(100) with maxProgress 100.
                    if (currentProgress == maxProgress) {
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                }
            });
            progressAnimator.setDuration(300);
            progressAnimator.start();
        } else {
            // Without animation the value applies at once, and the listener, if set, runs
            // synchronously before the redraw is posted.
            currentProgress = progress;

            if (currentProgress == maxProgress) {
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }

            postInvalidate();
        }
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stroke width is the smaller side times strokeWeight, clamped to 2..15 pixels and
        // truncated; e.g. a 300x300 view gives 3 in circle mode and 9 in rect mode, while
        // 2000x2000 in rect mode gives 15.
        strokeWidth = (int) Math.min(15, Math.max(2, Math.min(w, h) * strokeWeight));
        paint.setStrokeWidth(strokeWidth);

        // Insets by half the stroke, using integer division, so the stroke stays inside the view's
        // bounds.
        progressRect = new RectF(strokeWidth / 2, strokeWidth / 2,
                w - strokeWidth / 2, h - strokeWidth / 2);
        Log.i("CircleRectProgressBar", "mStrokeWidth=" + strokeWidth + " mStrokeWeight=" + strokeWeight + " width=" + w + " height=" + h + " mDrawRectF=" + progressRect + " mBackgroundColor=" + backgroundColor);

        // Border length of the whole view; e.g. 200x100 gives 600, so perimeterScale is 6 with
        // maxProgress 100.
        perimeter = (w + h) * 2;
        perimeterScale = perimeter / maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawMode == MODE_CIRCLE) {
            // The background ring is drawn only for non-white colors, and paint is then switched
            // back to the progress color.
            if (backgroundColor != Color.WHITE) {
                paint.setColor(backgroundColor);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - strokeWidth) / 2, paint);
                paint.setColor(progressColor);
            }

            // Starts at 270 degrees, the top, and sweeps proportionally; progress 25 of 100 sweeps
            // 90 degrees clockwise.
            canvas.drawArc(progressRect, 270, 360 * currentProgress / maxProgress, false, paint);
        } else if (drawMode == MODE_RECT) {
            // The path starts at the origin and runs along the top, down the right side, back
            // along the bottom and up the left side.
            Path rectPath = new Path();
            rectPath.rLineTo(getWidth(), 0);
            rectPath.rLineTo(0, getHeight());
            rectPath.rLineTo(-getWidth(), 0);
            rectPath.rLineTo(0, -getHeight());
            PathMeasure pathMeasure = new PathMeasure(rectPath, true);

            // E.g. a 200x100 view at progress 50 gives stop 300: the whole top edge plus the full
            // right edge.
            int stop = (int) (perimeterScale * currentProgress);
            Path dst = new Path();
            // getSegment returns false for an empty range such as progress 0, so nothing is drawn
            // then.
            if (pathMeasure.getSegment(0, stop, dst, true)) {
                canvas.drawPath(dst, paint);
            }
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
