/*
 * Draws a horizontal speed picker: a rounded track with one tick and label per entry of the active
 * speed table, and a round thumb that follows the finger and snaps to the nearest tick on release.
 * onSizeChanged lays out the track and tick positions from the view size and places the thumb at
 * the stored speed. onDraw, snapThumb and settleThumb all map positions to ticks through indexAtX,
 * so they share tickStartX, tickSpacing and the active table. setVideoType swaps the table, and it
 * repositions the thumb only once a layout has set tickStartX. A drag is bracketed by onSeekStart
 * and onSeekEnd, and onSpeedSelected comes from snapThumb at once or from settleThumb after its
 * animation.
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

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.common.util.DisplayUtils;

public class SpeedEditSeekBar extends View {

    /**
     * Labels and speeds are parallel arrays, so label i names speed i; each of the three pairs has
     * six entries with 1x at index 3, which is also speedCount / 2.
     */
    private static final String[] basicLabels = {"1/4x", "1/2x", "3/4x", "1x", "2x", "4x"};
    private static final float[] basicSpeeds = {0.25f, 0.5f, 0.75f, 1f, 2f, 4f};

    private static final String[] decimalLabels = {"1/4x", "1/2x", "3/4x", "1x", "1.25x", "1.5x"};
    private static final float[] decimalSpeeds = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f};

    private static final String[] altLabels = {"1/4x", "1/2x", "3/4x", "1x", "1.5x", "2x"};
    private static final float[] altSpeeds = {0.25f, 0.5f, 0.75f, 1f, 1.5f, 2f};

    private int tickRadius;

    private int trackRadius;
    private int innerTrackRadius;

    private int tickStartX;
    private int tickSpacing;

    private float thumbX = -1;  // position of thumb center in view space
    private float targetX = -1; // where thumb should go after animation

    /**
     * The table in use until setVideoType picks another; speedCount must equal speeds.length, and
     * setVideoType keeps the two in step.
     */
    private String[] speedLabels = altLabels;
    private float[] speeds = altSpeeds;
    private int speedCount = speeds.length;


    private RectF innerTrack;
    private RectF track;

    private float thumbRadius;
    private Paint paint;

    /**
     * Last speed chosen by a snap or a settle; positionThumb looks it up in the active table by
     * exact float equality.
     */
    private float currentSpeed = 1f;

    private SeekListener listener;

    /**
     * Callbacks for a drag: onSeekStart on touch down, onSpeedSelected with the chosen table
     * entry, and onSeekEnd after release or cancel.
     */
    public interface SeekListener {
        void onSeekStart();

        void onSpeedSelected(float speed, String label);

        void onSeekEnd();
    }

    public SpeedEditSeekBar(Context context) {
        this(context, null);
    }

    public SpeedEditSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedEditSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtils.spToPx(App.getInstance(), 15f));
        paint.setFakeBoldText(true);
        paint.setTypeface(FontCache.getAppTypeface(context, "DINCond-Medium.otf"));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);

        // The track spans the padded width and runs from a fifth to three tenths of the height.
        // Example: h = 100 gives top 20 and bottom 30, so trackRadius is 5, while the inner track
        // and tickRadius come out at 4.
        track = new RectF(getPaddingLeft(), h / 5, w - getPaddingRight(), h / 10f * 3f);
        innerTrack = new RectF(track.left + 1, track.top + 1, track.right - 1, track.bottom - 1);

        trackRadius = (int) (track.height() / 2);
        innerTrackRadius = (int) (innerTrack.height() / 2);
        tickRadius = (int) (innerTrack.height() / 2);

        // Ticks start a twentieth of the inner width in from the left padding, and the remaining
        // width is split into speedCount - 1 gaps. Example: padding 0 and w = 402 give inner width
        // 400, tickStartX 20 and tickSpacing (400 - 40) / 5 = 72; positionThumb then recomputes
        // the spacing from the full width, (402 - 40) / 5 = 72.
        tickStartX = (int) (innerTrack.width() / 20f) + getPaddingLeft();
        tickSpacing = (int) ((innerTrack.width() - tickStartX * 2) / (speedCount - 1));

        // The thumb is drawn with its center thumbRadius below the top, so it fits the upper half
        // of the view; this is integer division, so h = 102 gives 25.
        thumbRadius = getHeight() / 4;

        // Needs tickStartX and tickSpacing from above. targetX is the middle tick, where 1x sits
        // in every table, so settleThumb goes back to 1x.
        positionThumb();
        targetX = tickStartX + tickSpacing * (speedCount / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setColor also sets alpha, so each setAlpha has to come after the colour: a faint white
        // fill for the track, then a slightly stronger outline for the inner track.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(50);
        canvas.drawRoundRect(track, trackRadius, trackRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAlpha(80);
        canvas.drawRoundRect(innerTrack, innerTrackRadius, innerTrackRadius, paint);
        for (int i = 0; i < speedCount; i++) {

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(tickStartX + tickSpacing * i, getHeight() / 4, tickRadius, paint);

            // Only the label of the tick whose zone holds the thumb is drawn fully opaque, so the
            // speed under the finger stands out while dragging.
            if (indexAtX(thumbX) == i) {
                paint.setAlpha(255);
            } else {
                paint.setAlpha(90);
            }
            // Each label is centered on its tick by subtracting half its measured width, and it
            // sits below the track, with the baseline taken from textBaselineOffset over half the
            // height plus 20 px.
            canvas.drawText(speedLabels[i], tickStartX + tickSpacing * i - measureLabelWidth(paint, speedLabels[i]) / 2, getHeight() / 2 + textBaselineOffset(paint, getHeight() / 2) + 20, paint);

            // black outline around the tick
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(tickStartX + tickSpacing * i, getHeight() / 4, tickRadius, paint);

        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The thumb is drawn after the ticks so it covers the tick under it: a white fill, then a
        // black outline that keeps the stroke width of 2 set above.
        canvas.drawCircle(thumbX, thumbRadius, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(thumbX, thumbRadius, thumbRadius, paint);
    }

    private float measureLabelWidth(Paint paint, String label) {
        return paint.measureText(label);
    }

    /**
     * Adding the negative top and subtracting the positive bottom centers the text in a box of the
     * given height. Example: height 50, top -20 and bottom 5 give (50 + 20 - 5) / 2 = 32.
     */
    private int textBaselineOffset(Paint paint, int height) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) ((height - fontMetrics.top - fontMetrics.bottom) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, which keeps the rest of the gesture coming to this view after
        // ACTION_DOWN. Release and cancel both snap, so an interrupted drag still ends on a tick
        // and still sends onSeekEnd.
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
     * Follows the finger during a drag without snapping or reporting; the speed changes only on
     * release.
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
     * Picks the tick under the release point, stores its speed, slides the thumb there over 100 ms
     * and reports the choice at once, before the slide ends. targetX is left alone, so a later
     * settleThumb still aims at the middle tick.
     */
    private void snapThumb(MotionEvent event) {
        int index = indexAtX(event.getX());
        int newX = tickStartX + tickSpacing * index;
        currentSpeed = speeds[index];
        ValueAnimator animator = ValueAnimator.ofFloat(thumbX, newX);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            listener.onSpeedSelected(speeds[index], speedLabels[index]);
        }
    }

    /**
     * Anything at or left of the first tick maps to 0 and anything within tickStartX of the right
     * edge maps to the last index; otherwise the tick within half a spacing wins. Example:
     * tickStartX 20 and spacing 72 put tick 2 at 164 with its zone from 128 to 200, so x = 130
     * gives 2.
     */
    private int indexAtX(float currentX) {
        if (currentX <= tickStartX) {
            return 0;
        }
        if (currentX >= getWidth() - tickStartX) {
            return speedCount - 1;
        }
        for (int i = 0; i < speedCount; i++) {
            int newX = tickStartX + tickSpacing * i;
            // Half the spacing is taken as a float, so adjacent zones meet with no gap even for
            // an odd spacing.
            if (currentX <= newX + tickSpacing / 2f && currentX >= newX - tickSpacing / 2f) {
                return i;
            }
        }
        return speedCount / 2;
    }

    /**
     * Types 1, 2 and 3 select the alt, decimal and basic tables, and any other value keeps the
     * current table. currentSpeed is kept, so the thumb returns to the same speed if the new table
     * has it.
     */
    public void setVideoType(int type) {
        switch (type) {
            case 1: {
                speedLabels = altLabels;
                speeds = altSpeeds;
                break;
            }
            case 2:
                speedLabels = decimalLabels;
                speeds = decimalSpeeds;
                break;
            case 3:
                speedLabels = basicLabels;
                speeds = basicSpeeds;
                break;
        }
        speedCount = speeds.length;
        if (tickStartX != 0) {
            positionThumb();
        }
    }

    /**
     * Example: currentSpeed 2 is not in the decimal table, so the thumb goes to the middle tick
     * (1x) while currentSpeed itself stays 2.
     */
    private void positionThumb() {
        tickSpacing = (int) ((getWidth() - tickStartX * 2f) / (speedCount - 1));
        for (int i = 0; i < speeds.length; i++) {
            if (currentSpeed == speeds[i]) {
                thumbX = tickStartX + tickSpacing * i;
                invalidate();
                return;
            }
        }
        thumbX = tickStartX + tickSpacing * (speedCount / 2);
        invalidate();
    }

    /**
     * Slides the thumb to targetX, the middle tick set in onSizeChanged, and reports the speed
     * there only when the animation ends. currentSpeed is updated before the slide starts. A thumb
     * already at targetX returns early without reporting.
     */
    public void settleThumb() {
        // if already settled, do nothing
        if (thumbX == targetX) {
            return;
        }
        currentSpeed = speeds[indexAtX(targetX)];

        ValueAnimator animator = ValueAnimator.ofFloat(thumbX, targetX);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    int finalIndex = indexAtX(targetX);
                    listener.onSpeedSelected(speeds[finalIndex], speedLabels[finalIndex]);
                }
            }
        });
        animator.start();
    }

    public void setListener(SeekListener listener) {
        this.listener = listener;
    }
}
