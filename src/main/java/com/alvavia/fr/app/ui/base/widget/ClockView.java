/*
 * Draws a three-hand clock by rotating each hand bitmap about the view's centre. onDraw takes the
 * hand angles from one of three sources: a fixed time when idle, the device clock while recording,
 * or values pushed through setRotations while inAnimation is set. Only setRotations requests a
 * redraw. setRecording and setInAnimation just switch the mode, so callers must invalidate to see
 * the change or to keep a running clock moving.
 */
package com.alvavia.fr.app.ui.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.R;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockView extends View {

    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;
    private Bitmap secondBitmap;

    private Paint paint;

    /**
     * Angles in degrees, clockwise: 30 per hour and 6 per minute or second.
     */
    float hourRot;
    float minuteRot;
    float secondRot;

    private boolean recording = false;
    private boolean inAnimation;


    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();
        hourBitmap = BitmapFactory.decodeResource(resources, R.drawable.frl_story_clock_hour);
        minuteBitmap = BitmapFactory.decodeResource(resources, R.drawable.frl_story_clock_minute);
        secondBitmap = BitmapFactory.decodeResource(resources, R.drawable.frl_story_clock_second);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }


    public void setRotations(float hourRot, float minuteRot, float secondRot) {
        this.hourRot = hourRot;
        this.minuteRot = minuteRot;
        this.secondRot = secondRot;

        invalidate();
    }

    public float getHourRot() {
        return hourRot;
    }


    public float getMinuteRot() {
        return minuteRot;
    }

    public float getSecondRot() {
        return secondRot;
    }

    public void setInAnimation(boolean inAnimation) {
        this.inAnimation = inAnimation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When neither recording nor animating, onDraw overwrites these fields, so the getters
        // then return the idle angles.
        if (!recording && !inAnimation) {
            // Fixed display time while idle
            int hour = 10;
            int minute = 9;
            int second = 30;

            // For 10:09:30 the hour is (10 + 0.15 + 0.0083) * 30 = 304.75, the minute 9.5 * 6 = 57
            // and the second 180.
            hourRot = (hour + minute / 60f + second / 3600f) * 30f;
            minuteRot = (minute + second / 60f) * 6f;
            secondRot = second * 6;
        } else if (!inAnimation && recording) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());

            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            hourRot = (hour + minute / 60f + second / 3600f) * 30f;
            minuteRot = (minute + second / 60f) * 6f;
            secondRot = second * 6;
        }

        // Width is used for both axes, so the hands are centred only in a square view; the bitmap
        // offsets use integer division.
        int side = getWidth();
        float center = side / 2f;
        // Each hand gets its own save and restore so that one rotation does not add to the next.
        canvas.save();
        canvas.rotate(hourRot, center, center);
        canvas.drawBitmap(hourBitmap, (side - hourBitmap.getWidth()) / 2,
                (side - hourBitmap.getHeight()) / 2, paint);
        canvas.restore();
        canvas.save();
        canvas.rotate(minuteRot, center, center);
        canvas.drawBitmap(minuteBitmap, (side - minuteBitmap.getWidth()) / 2,
                (side - minuteBitmap.getHeight()) / 2, paint);
        canvas.restore();

        canvas.save();
        canvas.rotate(secondRot, center, center);
        canvas.drawBitmap(secondBitmap, (side - secondBitmap.getWidth()) / 2,
                (side - secondBitmap.getHeight()) / 2, paint);
        canvas.restore();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }
}
