package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one child that may be larger than this view (a zoomed video) and pans over it as the
 * phone turns: the gyroscope's rotation rate moves the visible part, about one view width per
 * radian. Nothing moves while the child fits.
 */
public class GyroScrollView extends FrameLayout implements SensorEventListener {

    private static final float NANOS_PER_SECOND = 1e9f;

    private SensorManager mSensorManager;

    private Sensor mGyroscope;

    private long mLastTimestamp;

    public GyroScrollView(Context context) {
        this(context, null);
    }

    public GyroScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyroScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mGyroscope = mSensorManager != null ? mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mGyroscope != null) {
            mLastTimestamp = 0;
            mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mGyroscope != null) {
            mSensorManager.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long last = mLastTimestamp;
        mLastTimestamp = event.timestamp;
        View child = getChildAt(0);
        if (last == 0 || child == null) {
            return;
        }
        float dt = (event.timestamp - last) / NANOS_PER_SECOND;
        // Turning left/right (about the y axis) pans horizontally, tilting (x axis) vertically.
        int dx = Math.round(-event.values[1] * dt * getWidth());
        int dy = Math.round(-event.values[0] * dt * getHeight());
        int maxX = Math.max(0, child.getWidth() - getWidth());
        int maxY = Math.max(0, child.getHeight() - getHeight());
        int x = Math.max(0, Math.min(maxX, getScrollX() + dx));
        int y = Math.max(0, Math.min(maxY, getScrollY() + dy));
        if (x != getScrollX() || y != getScrollY()) {
            scrollTo(x, y);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
