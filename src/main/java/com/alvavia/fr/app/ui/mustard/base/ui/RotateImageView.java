/*
 * Draws its drawable rotated to a target angle, moving the shown angle toward it at animationSpeed
 * degrees per second along the shorter direction. It also cross-fades between bitmaps set through
 * setBitmap. setDegree records the start angle, the direction and the end time; onDraw then
 * derives the shown angle from the clock and invalidates until endTime passes. The animate flag
 * left by the last setDegree call also decides whether the next setBitmap fades.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotateImageView extends TwoStateImageView {

    /**
     * Angle currently drawn, kept in [0, 360); it lags targetDegree during an animation.
     */
    private int displayDegree = 0;
    private int startDegree = 0;
    private int targetDegree = 0;
    private boolean clockwise = false;
    private boolean animate = true;
    private long startTime = 0;
    private long endTime = 0;
    private int animationSpeed = 270; // degree/second

    private TransitionDrawable transition;
    private Drawable[] layers;
    private Bitmap thumbnail;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the target angle, not the one currently drawn.
     */
    protected int getDegree() {
        return targetDegree;
    }

    public void setAnimationSpeed(int speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("Speed should be positive");
        }
        animationSpeed = speed;
    }

    public void setDegree(int degree, boolean animation) {
        animate = animation;

        // make sure in the range of [0, 360)
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;

        // A negative input is wrapped first, so -90 becomes 270, compares equal to a stored 270,
        // and nothing changes.
        if (degree == targetDegree)
            return;

        targetDegree = degree;
        if (animate) {
            startDegree = displayDegree;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = targetDegree - displayDegree;
            diff = diff >= 0 ? diff % 360 : diff % 360 + 360;

            // Picks the shorter way round: from 10 to 350 the raw diff 340 becomes -20, so the
            // turn is counter-clockwise and lasts 20 * 1000 / 270 = 74 ms.
            diff = diff > 180 ? diff - 360 : diff;
            clockwise = diff >= 0;
            endTime = startTime + Math.abs(diff) * 1000 / animationSpeed;
        } else {
            displayDegree = targetDegree;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        if (w == 0 || h == 0) {
            return; // nothing to draw
        }

        if (displayDegree != targetDegree) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            if (now < endTime) {
                int delta = (int) (now - startTime);
                // The angle moves linearly from startDegree; 100 ms in at 270 degrees per second
                // it is 27 degrees along, and is then wrapped into [0, 360).
                int degree = startDegree + animationSpeed * (clockwise ? delta : -delta) / 1000;
                degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                displayDegree = degree;
                // Redraws every frame until endTime, when the angle snaps to the target.
                invalidate();
            } else {
                displayDegree = targetDegree;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;

        int saveCount = canvas.getSaveCount();
        // Only under FIT_CENTER, and only when the drawable is larger than the padded area, is it
        // shrunk, with its aspect ratio kept.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER
                && (width < w || height < h)) {
            float scale = Math.min((float) width / w, (float) height / h);
            canvas.scale(scale, scale, (float) width / 2, (float) height / 2);
        }
        canvas.translate(left + width / 2, top + height / 2);
        // The rotation is about the content center and uses the negated angle, so the image turns
        // opposite to the stored degree.
        canvas.rotate(-displayDegree);
        canvas.translate(-w / 2, -h / 2);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            thumbnail = null;
            layers = null;
            setImageDrawable(null);
            this.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // Crops and scales the bitmap to the layout params size minus padding, so the view
            // needs layout params before this call.
            thumbnail = ThumbnailUtils.extractThumbnail(bitmap, (layoutParams.width - this.getPaddingLeft() - this.getPaddingRight()), layoutParams.height - this.getPaddingTop() - this.getPaddingBottom());
            // The first bitmap, or any bitmap while animate is off, is shown directly; later ones
            // fade from the previous thumbnail over 500 ms.
            if (layers == null || !animate) {
                layers = new Drawable[2];
                layers[1] = new BitmapDrawable(getContext().getResources(), thumbnail);
                setImageDrawable(layers[1]);
            } else {
                layers[0] = layers[1];
                layers[1] = new BitmapDrawable(getContext().getResources(), thumbnail);
                transition = new TransitionDrawable(layers);
                setImageDrawable(transition);
                transition.startTransition(500);
            }
            this.setVisibility(View.VISIBLE);
        }
    }
}
