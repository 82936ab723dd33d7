package com.alvavia.fr.app.ui.store.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A color swatch: a filled circle of the color, inside a ring of the gap color, inside an outer
 * ring of the ring color. ColorAdapter makes the outer ring white when a color is not selected
 * and the accent color when it is.
 */
public class CircleColorDrawable extends Drawable {
    /** Each ring is this share of the radius. */
    private static final float RING_FRACTION = 0.1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int gapColor;
    private final int ringColor;
    private int alpha = 255;

    public CircleColorDrawable(int color, int gapColor, int ringColor) {
        this.color = color;
        this.gapColor = gapColor;
        this.ringColor = ringColor;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float ring = radius * RING_FRACTION;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        drawCircle(canvas, cx, cy, radius, ringColor);
        drawCircle(canvas, cx, cy, radius - ring, gapColor);
        drawCircle(canvas, cx, cy, radius - 2 * ring, color);
    }

    private void drawCircle(Canvas canvas, float cx, float cy, float radius, int circleColor) {
        paint.setColor(circleColor);
        paint.setAlpha(Color.alpha(circleColor) * alpha / 255);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
