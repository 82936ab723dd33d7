/*
 * Draws a horizontal speed picker whose thumb is a large white disc labelled with the speed under
 * it, over a faint track dotted with one small tick per speed. onSizeChanged fixes tickStartX and
 * tickSpacing and places the thumb at the stored speed. Touches drag the thumb freely, and on
 * release it snaps to a tick and reports the speed. setSpeedOptions limits the table to its first
 * count entries, and reset and animateThumb move the thumb to targetX. indexAtX maps any position
 * to a tick, and drawing, snapping and reporting all rely on it.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SpeedPlaySeekBar extends View {

    /**
     * Parallel tables of seven entries, slowest first, with 1x at index 3; speedCount may select
     * only a leading part of them.
     */
    private static final String[] labels = {"1/4x", "1/2x", "3/4x", "1x", "2x", "4x", "6x"};
    private static final float[] speeds = {0.25f, 0.5f, 0.75f, 1f, 2f, 4f, 6f};

    private int trackRadius;

    private int dotRadius;

    private int innerTrackRadius;

    private int tickStartX;
    private int tickSpacing;

    /**
     * Number of leading table entries in use; it must not exceed 7, because ticks and labels index
     * the tables up to speedCount - 1.
     */
    private int speedCount = 7;

    private float thumbRadius;

    private float thumbX = -1;  // position of thumb center in view space
    private float targetX = -1; // where thumb should go after animation

    private int textSize;

    private RectF innerTrack;
    private RectF track;

    private Paint paint;

    private SeekListener listener;

    /**
     * Selected speed; positionThumb matches it against the tables by exact float equality.
     */
    private float speed = 1f;

    public interface SeekListener {
        void onSeekStart();

        void onSpeedSelected(float speed, String label);

        void onSeekEnd();
    }

    public SpeedPlaySeekBar(Context context) {
        this(context, null);
    }

    public SpeedPlaySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedPlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);

        // The track spans the middle half of the view height. Example: h = 82 gives top 20.5 and
        // bottom 61.5.
        track = new RectF(getPaddingLeft(), h / 4f, w - getPaddingRight(), h * 3 / 4f);
        innerTrack = new RectF(track.left + 1, track.top + 1, track.right - 1, track.bottom - 1);

        trackRadius = (int) (track.height() / 2);
        innerTrackRadius = (int) (innerTrack.height() / 2);
        // Radii come from the track height, so the ends are semicircles. h = 82 gives track height
        // 41, trackRadius 20, innerTrackRadius 19 and dotRadius 39 / 8 = 4.
        dotRadius = (int) (innerTrack.height() / 8);

        // Example: padding 0 and w = 400 give inner width 398, tickStartX 19 and tickSpacing (400
        // - 38) / 6 = 60.
        tickStartX = (int) (innerTrack.width() / 20f) + getPaddingLeft();
        tickSpacing = (int) ((getWidth() - tickStartX * 2f) / (speedCount - 1));
        // The thumb disc spans the full view height and the label is a third of it; h = 82 gives
        // radius 41 and text size 27.
        textSize = getHeight() / 3;
        thumbRadius = getHeight() / 2;

        positionThumb();
        // targetX starts at the laid-out thumb, so animateThumb(true) does nothing until a snap or
        // reset moves the target.
        targetX = thumbX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // outer track (white, transparent)
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(20);
        canvas.drawRoundRect(track, trackRadius, trackRadius, paint);


        // inner track outline
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAlpha(80);
        canvas.drawRoundRect(innerTrack, innerTrackRadius, innerTrackRadius, paint);

        // ticks
        paint.setStyle(Paint.Style.FILL);
        // setColor restores full alpha after the 80 used for the outline, so the ticks and the
        // thumb are drawn opaque.
        paint.setColor(Color.WHITE);

        for (int i = 0; i < speedCount; i++) {
            canvas.drawCircle(tickStartX + tickSpacing * i, getHeight() / 2, dotRadius, paint);
        }

        // thumb
        canvas.drawCircle(thumbX, getHeight() / 2, thumbRadius, paint);

        // label
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline centers the text's ascent-to-descent box on the view's middle; the label is
        // centered on thumbX and names whichever tick zone the thumb is in, even mid-drag.
        float baseline = getHeight() / 2 + (metrics.descent - metrics.ascent) / 2 - metrics.descent;
        canvas.drawText(labels[indexAtX(thumbX)], thumbX, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is consumed; release and cancel alike snap first, so onSpeedSelected is
        // followed by onSeekEnd.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapThumb(event);
                if (listener != null) {
                    listener.onSeekEnd();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onSeekStart();
                }
                moveThumb(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event);
                break;
        }
        return true;
    }

    /**
     * The thumb moves at once only after layout; before that, onSizeChanged places it. targetX is
     * not updated here, so animateThumb still aims at the previous position.
     */
    public void setSpeedOptions(int count, float speed) {
        speedCount = count;
        this.speed = speed;

        if (tickStartX != 0) {
            positionThumb();
        }
    }

    /**
     * Example: speed 6 with count 5 matches none of the first five entries, so the thumb goes to
     * index 2 (3/4x) while speed stays 6.
     */
    private void positionThumb() {
        tickSpacing = (int) ((getWidth() - tickStartX * 2f) / (speedCount - 1));

        for (int i = 0; i < speedCount; i++) {
            if (speed == speeds[i]) {
                thumbX = tickStartX + tickSpacing * i;
                invalidate();
                return;
            }
        }
        // Reached when the speed matches no table entry in use.
        thumbX = tickStartX + tickSpacing * (speedCount / 2);
        invalidate();
    }

    /**
     * Dragging moves only the thumb; the speed and the listener are untouched until release.
     */
    private void moveThumb(MotionEvent event) {
        // clamp to view bounds, allowing a bit overflow (thumb should be centered at the edge of the track)
        float newX = Math.max(Math.min(event.getX(),
                (getWidth() - getPaddingRight() + thumbRadius / 8f)),
                getPaddingLeft() - thumbRadius / 8f);
        if (thumbX != newX) {
            thumbX = newX;
            invalidate();
        }
    }

    /**
     * @return index of the tick within half a spacing of the given x, or the middle index if none is
     */
    private int indexAtX(float currentX) {
        // The end cases also cover the overflow past the track that moveThumb allows, mapping it
        // to the first or last tick.
        if (currentX <= tickStartX) {
            return 0;
        }
        if (currentX >= getWidth() - tickStartX) {
            return speedCount - 1;
        }
        for (int i = 0; i < speedCount; i++) {
            int newX = tickStartX + tickSpacing * i;
            if (currentX <= newX + tickSpacing / 2f && currentX >= newX - tickSpacing / 2f) {
                return i;
            }
        }
        return speedCount / 2;
    }

    /**
     * animate the thumb to the tick nearest the touch and report that speed
     */
    private void snapThumb(MotionEvent event) {
        int index = indexAtX(event.getX());
        int newX = tickStartX + tickSpacing * index;
        speed = speeds[index];
        // Recording the snapped tick as targetX makes animateThumb treat the thumb as settled
        // there; the speed is reported at once, while the slide is still running.
        targetX = newX;

        ValueAnimator animator = ValueAnimator.ofFloat(
                thumbX, newX);
        animator.setDuration(100);
        animator.addUpdateListener(animation -> {
            thumbX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();

        if (listener != null) {
            listener.onSpeedSelected(speeds[index], labels[index]);
        }
    }

    /**
     * @param animated if false, snap instantly
     */
    public void animateThumb(boolean animated) {
        // The animated path returns early, without reporting, when the thumb is already at
        // targetX; otherwise it reports the speed at targetX after the 100 ms slide. The instant
        // path reports nothing.
        if (animated) {
            // if already settled, do nothing
            if (thumbX == targetX) {
                return;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(thumbX, targetX);
            animator.setDuration(100);
            animator.addUpdateListener(animation -> {
                thumbX = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        int finalIndex = indexAtX(targetX);
                        listener.onSpeedSelected(speeds[finalIndex], labels[finalIndex]);
                    }
                }
            });
            animator.start();
        } else {
            thumbX = targetX;
            invalidate();
        }
    }

    /**
     * Back to normal speed (1x). With animated the thumb slides there and the speed is reported
     * when it arrives; otherwise it snaps there silently.
     */
    public void reset(boolean animated) {
        // from is captured before positionThumb overwrites thumbX, so the slide can start from the
        // old spot.
        float from = thumbX;
        speed = 1f;
        // Before the first layout, onSizeChanged places the thumb at the stored speed.
        if (tickStartX == 0) {
            return;
        }
        positionThumb();
        targetX = thumbX;
        // A negative from, such as the initial -1, skips the slide and leaves the thumb already at
        // the 1x tick.
        if (animated && from >= 0) {
            thumbX = from;
            animateThumb(true);
        }
    }

    public void setListener(SeekListener listener) {
        this.listener = listener;
    }
}
