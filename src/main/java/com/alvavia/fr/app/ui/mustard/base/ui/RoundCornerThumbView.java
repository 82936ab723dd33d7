/*
 * Shows one bitmap clipped to a rounded rectangle inside the padding, and swaps in a new bitmap
 * either at once or with a 300 ms transition. During the transition the old image fades out and
 * the new one grows from the center. setImage starts the shared animator and registers this view
 * for updates. onAnimationUpdate turns progress into the old image's alpha and the new image's
 * rectangle, onDraw paints both, and the end listener promotes the next bitmap to current. The
 * clip and the full-size rectangle are fixed in onSizeChanged.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.AppResources;

public class RoundCornerThumbView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Read only when the clip path is built, so a new value from setCorner shows after the next
     * size change.
     */
    private int cornerRadius;
    private Path clipPath;
    private Paint paint;

    private Bitmap currentBitmap;
    private Rect currentSrcRect;
    private Rect currentDstRect;
    private int currentAlpha;

    private Rect nextSrcRect;
    private Rect nextDstRect;
    /**
     * Size fraction of the incoming image: 0 until 30% of the transition, then rising from 0 to 1.
     */
    private float nextProgress;
    private Bitmap nextBitmap;

    /**
     * Half of the padded content size, marking the center the next image grows from.
     */
    private int halfWidth;
    private int halfHeight;
    private ValueAnimator animator;

    public RoundCornerThumbView(Context context) {
        super(context);
        initView(null);
    }


    public RoundCornerThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public RoundCornerThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResources.Styleables.RoundCornerThumbView);
            cornerRadius = ta.getDimensionPixelSize(0, 0);
            ta.recycle();
        }

        clipPath = new Path();
        currentSrcRect = new Rect();
        nextSrcRect = new Rect();
        currentDstRect = new Rect();
        nextDstRect = new Rect();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached after cancel, because cancelling ends the animator; the pending
                // next bitmap then becomes current before setImage replaces it.
                animator.removeUpdateListener(RoundCornerThumbView.this);
                currentBitmap = nextBitmap;
                currentSrcRect.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                // currentDstRect is the full padded area, so the new image jumps from its grown
                // rectangle to that area at full opacity.
                currentAlpha = 255;
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = w - getPaddingRight();
        int bottom = h - getPaddingBottom();

        clipPath.reset();
        // The clip and the destination both exclude padding, and the halves below are taken from
        // this padded rectangle.
        clipPath.addRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, Path.Direction.CW);
        currentDstRect.set(left, top, right, bottom);

        halfWidth = currentDstRect.width() / 2;
        halfHeight = currentDstRect.height() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.clipPath(clipPath);
        canvas.drawColor(Color.TRANSPARENT);

        if (currentBitmap != null && currentAlpha > 0) {
            paint.setAlpha(currentAlpha);
            canvas.drawBitmap(currentBitmap, currentSrcRect, currentDstRect, paint);
        }

        // The next image is drawn only while animating and once it has begun to grow, on top of
        // the fading current one.
        if (animator.isRunning() && nextProgress > 0 && nextBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(nextBitmap, nextSrcRect, nextDstRect, paint);
        }
    }

    public void setImage(Bitmap bitmap, boolean animation) {
        // A running transition is stopped first so that its update listener is not added twice.
        if (animator.isRunning()) {
            animator.cancel();
            animator.removeUpdateListener(this);
        }

        // A null bitmap clears both images and skips any transition.
        if (bitmap == null) {
            nextBitmap = null;
            currentBitmap = null;
            postInvalidate();
        } else {
            if (animation) {
                nextBitmap = bitmap;
                nextSrcRect.set(0, 0, nextBitmap.getWidth(), nextBitmap.getHeight());
                animator.addUpdateListener(this);
                animator.start();
            } else {
                currentBitmap = bitmap;
                currentSrcRect.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                currentAlpha = 255;
                postInvalidate();
            }
        }
    }

    public void setCorner(int cornerSize) {
        cornerRadius = cornerSize;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        // The old image fades linearly over the first 20%: at value 0.1 its alpha is 127, and
        // after 0.2 it is gone.
        if (value <= 0.2f) {
            currentAlpha = (int) ((0.2f - value) / 0.2f * 255);
        } else {
            currentAlpha = 0;
        }

        if (value < 0.3f) {
            nextProgress = 0f;
        } else {
            // At value 0.65 progress is 0.5, giving a rectangle from halfWidth * 0.5 to halfWidth
            // * 1.5, which is half size and centered.
            nextProgress = (value - 0.3f) / (1f - 0.3f);
        }

        nextDstRect.set(
                (int) (halfWidth * (1f - nextProgress)),
                (int) (halfHeight * (1f - nextProgress)),
                (int) (halfWidth * (1f + nextProgress)),
                (int) (halfHeight * (1f + nextProgress))
        );
        // The rectangle above is relative to the content area, so padding shifts it into view
        // coordinates.
        nextDstRect.offset(getPaddingLeft(), getPaddingTop());

        invalidate();
    }
}
