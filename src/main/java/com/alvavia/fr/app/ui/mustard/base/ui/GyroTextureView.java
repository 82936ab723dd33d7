/*
 * Pans the content of a TextureView as the device turns, using the gyroscope's rotation rate as
 * panning speed. The sensor is registered only while the view is attached, visible and gyro is
 * enabled. Each sensor event stores x and y speeds and posts updateTransform at most once per 40
 * ms; updateTransform turns speed and elapsed time into a pixel shift and keeps rescheduling
 * itself while a speed stays above a dead zone. Shifts are clamped to limits set by setContentSize
 * and applied on top of the matrix last passed to setTransform.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import timber.log.Timber;
public class GyroTextureView extends TextureView implements SensorEventListener {

    /**
     * Pixels per degree per second as a percent of content size; setContentSize turns it into
     * horizontalFactor and verticalFactor.
     */
    private float sensitivity = 5.0f / 3;

    private SensorManager sensorManager;

    private Matrix transformMatrix;
    private Handler handler;

    private int contentWidth;
    private int contentHeight;

    private int horizontalFactor;
    private int verticalFactor;

    private boolean panXEnabled;
    private boolean panYEnabled;
    private float velocityX;
    private float velocityY;
    private long lastUpdateTime;
    private int maxTranslateX;
    private int minTranslateX;

    private int minTranslateY;
    private int translateX;
    private int translateY;
    private boolean sensorRegistered;

    private long lastPostTime;

    private int maxTranslateY;

    private Matrix baseTransform;

    private boolean gyroEnabled;

    public GyroTextureView(Context context) {
        this(context, null);
    }

    public GyroTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyroTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode nothing is created, and every lifecycle override also returns early there.
        if (isInEditMode()) return;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        transformMatrix = new Matrix();
        // Bound to the constructing thread's looper, so all pan updates run on that thread.
        handler = new Handler();
        gyroEnabled = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) return;
        if (getVisibility() == View.VISIBLE && !sensorRegistered && gyroEnabled)
            registerGyro();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) return;
        if (sensorRegistered)
            unregisterGyro();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isInEditMode()) return;
        if (!isAttachedToWindow() || !gyroEnabled) return;
        if (visibility == VISIBLE) {
            if (!sensorRegistered)
                registerGyro();
        } else {
            if (sensorRegistered)
                unregisterGyro();
        }
    }

    private void registerGyro() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope the view logs and stays unregistered, so it never pans.
        if (sensor == null) {
            Timber.e("Gyro sensor not supported!!!");
            return;
        }
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorRegistered = true;
    }

    private void unregisterGyro() {
        sensorManager.unregisterListener(this);
        sensorRegistered = false;
        // Dropping the pending task and zeroing the time means the first update after
        // re-registering only records a time instead of shifting by the whole pause.
        handler.removeCallbacks(updateTransformTask);
        lastUpdateTime = 0;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) return;
        // Rates arrive in radians per second; rotation about y drives horizontal pan and rotation
        // about x vertical pan.
        float degreeX = (float) Math.toDegrees(event.values[0]);
        float degreeY = (float) Math.toDegrees(event.values[1]);
        float degreeZ = (float) Math.toDegrees(event.values[2]);
        // Example: content width 1800 gives factor 30, and 0.5 rad/s (about 28.6 degrees/s) gives
        // about 859 px/s.
        velocityX = degreeY * horizontalFactor;
        velocityY = degreeX * verticalFactor;
        long now = SystemClock.uptimeMillis();
        // Throttles posting to once per 40 ms (25 per second) however fast events arrive.
        if (now - lastPostTime > 1000 / 25) {
            handler.post(updateTransformTask);
            lastPostTime = now;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private final Runnable updateTransformTask = () -> updateTransform();

    private void updateTransform() {
        long now = SystemClock.uptimeMillis();
        // The first run after a reset has no previous time, so it only records one.
        if (lastUpdateTime > 0) {
            long delta = now - lastUpdateTime;
            boolean update = false;
            // Speeds of 10 px/s or less are ignored; at 859 px/s a 40 ms step shifts 34 px.
            if (panXEnabled && Math.abs(velocityX) > 10) {
                translate((int) (velocityX * delta / 1000), 0);
                update = true;
            }
            if (panYEnabled && Math.abs(velocityY) > 10) {
                translate(0, (int) (velocityY * delta / 1000));
                update = true;
            }
            if (update) {
                // Removing first keeps a single pending task; the loop goes on with the last
                // stored speeds until no axis moves.
                handler.removeCallbacks(updateTransformTask);
                handler.postDelayed(updateTransformTask, 1000 / 25);
            }
        }
        lastUpdateTime = now;
    }

    private void translate(int deltaX, int deltaY) {
        // Clamps the running pan into the limits from setContentSize.
        translateX = Math.max(minTranslateX, Math.min(maxTranslateX, translateX + deltaX));
        translateY = Math.max(minTranslateY, Math.min(maxTranslateY, translateY + deltaY));
        // Rebuilding from the base each time keeps the pan out of the base matrix.
        transformMatrix.set(baseTransform);
        transformMatrix.postTranslate(translateX, translateY);
        super.setTransform(transformMatrix);
    }


    @Override
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
        // A new base matrix drops any pan done so far.
        baseTransform = transform;
        transformMatrix.set(baseTransform);
        translateX = translateY = 0;
    }

    public void setContentSize(int width, int height) {
        Timber.d("setContentSize: %1$dx%2$d", new Object[]{width, height});
        contentWidth = width;
        contentHeight = height;
        // With no size yet the content size is only stored; onSizeChanged computes the limits
        // later.
        if (getWidth() <= 0 && getHeight() <= 0) return;
        panXEnabled = contentWidth > getWidth();
        panYEnabled = contentHeight > getHeight();
        // Example: view 1080 and content 1800 give limits -360 to 360; content no larger than the
        // view gives 0 to 0 and disables that axis.
        minTranslateX = Math.min(0, getWidth() / 2 - contentWidth / 2);
        maxTranslateX = Math.max(0, contentWidth / 2 - getWidth() / 2);
        minTranslateY = Math.min(0, getHeight() / 2 - contentHeight / 2);
        maxTranslateY = Math.max(0, contentHeight / 2 - getHeight() / 2);
        horizontalFactor = (int) (contentWidth * this.sensitivity / 100);
        verticalFactor = (int) (contentHeight * this.sensitivity / 100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setContentSize(contentWidth, contentHeight);
    }

    public void setGyroEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
        if (!gyroEnabled) {
            if (sensorRegistered)
                unregisterGyro();
            // Disabling puts back the untranslated base matrix.
            transformMatrix.set(baseTransform);
            translateX = translateY = 0;
            super.setTransform(transformMatrix);
        } else {
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                registerGyro();
            }
        }
    }
}
