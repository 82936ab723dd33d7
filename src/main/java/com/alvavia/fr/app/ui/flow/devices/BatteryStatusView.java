/*
 * Battery gauge that draws a rounded bar over a battery icon background. The bar's height is
 * proportional to a percentage level set from XML or through setLevel, and a separate warning
 * paint is used at low levels.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.AppResources;
import com.fendevan.app.R;

public class BatteryStatusView extends View {

    private float level = 50;
    private Paint fillPaint;
    private Paint warningPaint;

    public BatteryStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.fr_devices_battery_icon);
        TypedArray a = getResources().obtainAttributes(attrs, AppResources.Styleables.BatteryStatusView);
        // Attribute index 0 is the level (default 20, replacing the field's initial 50) and index
        // 1 is the corner radius in pixels (default 1).
        level = a.getFloat(0, 20);
        cornerRadius = (int) a.getDimension(1, 1);
        a.recycle();
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#00c893"));
        warningPaint = new Paint();
        warningPaint.setColor(Color.parseColor("#ff4f3d"));
    }

    public void setLevel(float level) {
        this.level = level;
        invalidate();
    }

    RectF bounds = new RectF();
    private int cornerRadius;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int h = getMeasuredHeight();
        final int w = getMeasuredWidth();
        // Bar height is the padded inner height times level / 100, filled up from the bottom; e.g.
        // h 100, padding 10 top and bottom, level 50 gives height 40, top 50, bottom 90.
        final int height = (int) ((h - getPaddingTop() - getPaddingBottom()) * level / 100);
        bounds.top = h - height - getPaddingBottom();
        bounds.left = getPaddingLeft() ;
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
        // Levels above 20 use fillPaint; a level of 20 or below uses warningPaint.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, level > 20 ? fillPaint: warningPaint);
    }
}
