/*
 * Draws a vertical speed picker: a faint track down the middle of the view with one tick per
 * speed, fastest at the top, and a white disc thumb labelled with the speed under it.
 * onSizeChanged lays out tickStartY and tickSpacing and places the thumb at the stored speed.
 * Dragging moves the thumb along y; on release indexAtY picks the nearest tick, the thumb snaps
 * there and the speed is reported. useShortSpeedSet swaps in a five-entry table, and reset and
 * animateThumb bring the thumb to targetY, the laid-out or reset position.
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

public class VerticalSpeedPlaySeekBar extends View {

    /**
     * Tables are ordered fastest first so the fastest speed sits at the top; 1x is at index 3 in
     * the long set and index 1 in the short set.
     */
    private static final String[] longLabels = {"6x", "4x", "2x", "1x", "3/4x", "1/2x", "1/4x"};
    private static final String[] shortLabels = {"2x", "1x", "3/4x", "1/2x", "1/4x"};

    private static final float[] longSpeeds = {6f, 4f, 2f, 1f, 0.75f, 0.5f, 0.25f};
    private static final float[] shortSpeeds = {2f, 1f, 0.75f, 0.5f, 0.25f};

    private String[] labels = longLabels;
    private float[] speeds = longSpeeds;

    private int trackRadius;

    private int dotRadius;

    private int innerTrackRadius;

    private int tickStartY;
    private int tickSpacing;

    /**
     * Must match labels.length; useShortSpeedSet changes it to 5.
     */
    private int speedCount = 7;

    private float thumbRadius;

    private float thumbY = -1;  // position of thumb center in view space
    private float targetY = -1; // where thumb should go after animation

    private int textSize;

    private RectF innerTrack;
    private RectF track;

    private Paint paint;

    private SeekListener listener;

    private float speed = 1f;

    public interface SeekListener {
        void onSeekStart();

        void onSpeedSelected(float speed, String label);

        void onSeekEnd();
    }

    public VerticalSpeedPlaySeekBar(Context context) {
        this(context, null);
    }

    public VerticalSpeedPlaySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSpeedPlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);

        // The track takes the middle half of the width. Both edges use float division, so w = 82
        // gives left 20.5 and right 61.5.
        track = new RectF(w / 4f, getPaddingTop(), w / 4f * 3f, h - getPaddingBottom());
        innerTrack = new RectF(track.left + 1, track.top + 1, track.right - 1, track.bottom - 1);

        // Radii come from the track width, so the ends are semicircles; w = 82 gives width 41,
        // trackRadius 20, innerTrackRadius 19 and dotRadius 4.
        trackRadius = (int) (track.width() / 2);
        innerTrackRadius = (int) (innerTrack.width() / 2);
        dotRadius = (int) (innerTrack.width() / 8);

        // Example: padding 0 and h = 402 give inner height 400, tickStartY 20 and tickSpacing (402
        // - 40) / 6 = 60, so the last tick is at 380.
        tickStartY = (int) (innerTrack.height() / 20f) + getPaddingTop();
        tickSpacing = (int) ((getHeight() - tickStartY * 2f) / (speedCount - 1));
        // The thumb spans the full width and the label is a third of it.
        textSize = getWidth() / 3;
        thumbRadius = getWidth() / 2;

        positionThumb();

        // targetY starts at the laid-out thumb, so animateThumb(true) has nothing to do until
        // reset changes the target.
        targetY = thumbY;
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
        // setColor restores full alpha after the outline's 80, so the ticks and the thumb are
        // opaque.
        paint.setColor(Color.WHITE);

        for (int i = 0; i < speedCount; i++) {
            canvas.drawCircle(getWidth() / 2, tickStartY + tickSpacing * i, dotRadius, paint);
        }

        // thumb
        canvas.drawCircle(getWidth() / 2, thumbY, thumbRadius, paint);

        // label
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline centers the text's ascent-to-descent box on thumbY, so the label travels
        // with the thumb and names the tick zone it is in.
        float baseline = thumbY + (metrics.descent - metrics.ascent) / 2 - metrics.descent;
        canvas.drawText(labels[indexAtY(thumbY)], getWidth() / 2, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is consumed; release and cancel alike snap first, so onSpeedSelected comes
        // before onSeekEnd.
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
     * Resets the speed to 1x without telling the listener. After layout the thumb moves there at
     * once, but targetY keeps its old value.
     */
    public void useShortSpeedSet() {
        labels = shortLabels;
        speeds = shortSpeeds;
        speedCount = labels.length;
        speed = 1f;
        if (tickStartY != 0) {
            positionThumb();
        }
    }

    /**
     * The match runs over the whole active table. When nothing matches, the thumb goes to index
     * speedCount / 2, which is 1x in the long set but 3/4x in the short set.
     */
    private void positionThumb() {
        tickSpacing = (int) ((getHeight() - tickStartY * 2f) / (speedCount - 1));
        for (int i = 0; i < speeds.length; i++) {
            if (speed == speeds[i]) {
                thumbY = tickStartY + tickSpacing * i;
                invalidate();
                return;
            }
        }
        thumbY = tickStartY + tickSpacing * (speedCount / 2);
        invalidate();
    }

    /**
     * Only y follows the finger; onDraw keeps the thumb horizontally centered.
     */
    private void moveThumb(MotionEvent event) {
        // clamp to view bounds, allowing a bit overflow (thumb should be centered at the edge of the track)
        float newY = Math.max(Math.min(event.getY(),
                (getHeight() - getPaddingBottom() + thumbRadius / 8f)),
                getPaddingTop() - thumbRadius / 8f);
        if (thumbY != newY) {
            thumbY = newY;
            invalidate();
        }
    }

    /**
     * Above the first tick maps to 0 (fastest) and within tickStartY of the bottom to the last
     * (slowest); otherwise the tick within half a spacing wins, with the middle index as fallback.
     * Example: tickStartY 20 and spacing 60 put y = 95 within 30 of the tick at 80, so index 1.
     */
    private int indexAtY(float currentY) {
        if (currentY <= tickStartY) {
            return 0;
        }
        if (currentY >= getHeight() - tickStartY) {
            return speedCount - 1;
        }
        for (int i = 0; i < speedCount; i++) {
            int newY = tickStartY + tickSpacing * i;
            if (currentY <= newY + tickSpacing / 2f && currentY >= newY - tickSpacing / 2f) {
                return i;
            }
        }
        return speedCount / 2;
    }

    /**
     * animate the thumb to the tick nearest the touch and report that speed
     */
    private void snapThumb(MotionEvent event) {
        // The speed is reported at once while the 100 ms slide runs, and targetY is left
        // unchanged, so a later animateThumb(true) moves the thumb back to that target.
        int index = indexAtY(event.getY());
        speed = speeds[index];
        int newY = tickStartY + tickSpacing * index;

        ValueAnimator animator = ValueAnimator.ofFloat(thumbY, newY);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbY = (float) animation.getAnimatedValue();
                invalidate();
            }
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
        // Returns without reporting when the thumb already rests at targetY; otherwise it reports
        // the speed at targetY when the slide ends. The instant path reports nothing.
        if (animated) {
            if (thumbY == targetY) {
                return;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(thumbY, targetY);
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbY = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        int finalIndex = indexAtY(targetY);
                        listener.onSpeedSelected(speeds[finalIndex], labels[finalIndex]);
                    }
                }
            });
            animator.start();
        } else {
            thumbY = targetY;
            invalidate();
        }
    }

    /**
     * Back to normal speed (1x). With animated the thumb slides there and the speed is reported
     * when it arrives; otherwise it snaps there silently.
     */
    public void reset(boolean animated) {
        // from is captured before positionThumb overwrites thumbY, so the slide can start from the
        // old spot.
        float from = thumbY;
        speed = 1f;
        // Before the first layout, onSizeChanged places the thumb at the stored speed.
        if (tickStartY == 0) {
            return;
        }
        positionThumb();
        targetY = thumbY;
        // A negative from, such as the initial -1, skips the slide and leaves the thumb already at
        // the 1x tick.
        if (animated && from >= 0) {
            thumbY = from;
            animateThumb(true);
        }
    }

    public void setListener(SeekListener listener) {
        this.listener = listener;
    }
}
