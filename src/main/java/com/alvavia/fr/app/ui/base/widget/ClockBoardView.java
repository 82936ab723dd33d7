/*
 * Draws an arc on a clock face that marks a time span. The arc starts at the clock position of a
 * start time and sweeps one degree per two minutes of a duration. setClockTimes converts both
 * values to whole degrees and invalidates only when one of them changed. onDraw then strokes the
 * arc inside a rectangle inset 3 dp from each edge, which onSizeChanged builds.
 */
package com.alvavia.fr.app.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockBoardView extends View {
    private Paint paint;
    private RectF arcBounds;

    private int startAngle;
    private int sweepAngle;

    public ClockBoardView(Context context) {
        this(context, null);
    }

    public ClockBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.frl_video_clock_board));
        paint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 3f));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        arcBounds =
                new RectF(DisplayUtils.dpToPx(getContext(), 3f), DisplayUtils.dpToPx(getContext(), 3f), w - DisplayUtils.dpToPx(getContext(), 3f),
                        h - DisplayUtils.dpToPx(getContext(), 3f));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcBounds == null || sweepAngle == 0) {
            return;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    public void setClockTimes(long startTimePoint, long stopTimePoint) {

        int newSweepAngle = (int) computeSweepAngle(stopTimePoint);

        // A floor of 6 degrees (12 minutes) keeps a short span visible; it also means onDraw's
        // zero-sweep check skips drawing only before the first call.
        if (newSweepAngle < 6) {
            newSweepAngle = 6;
        }

        int newStartAngle = (int) computeStartAngle(startTimePoint);

        // If neither the start nor the sweep changed, nothing is redrawn.
        if (sweepAngle == newSweepAngle && startAngle == newStartAngle) {
            return;
        }

        this.startAngle = newStartAngle;
        this.sweepAngle = newSweepAngle;
        invalidate();
    }

    private float computeStartAngle(long startTimePoint) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(startTimePoint);

        // HOUR is the 12-hour field (0 to 11), so morning and afternoon map to the same angle.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        float hours = hour + minute / 60f + second / 3600f;

        // 30 degrees per hour, minus 90 because drawArc measures from 3 o'clock; 3:30:00 gives 3.5
        // * 30 - 90 = 15.
        return hours * 30f - 90f;
    }

    private float computeSweepAngle(long timeLapse) {

        // The duration in milliseconds is split into hours, minutes and whole seconds, dropping
        // leftover milliseconds; 5,430,000 ms is 1 h 30 min 30 s, so 1.5083 hours and a sweep of
        // 45.25 degrees, cast to 45 by the caller.
        long totalSecs = timeLapse / 1000;
        int hour = (int) (totalSecs / 3600);
        int minute = (int) ((totalSecs - hour * 3600) / 60);
        int second = (int) (totalSecs - (hour * 3600 + minute * 60));

        float hours = hour + minute / 60f + second / 3600f;

        return hours * 30f;
    }
}
