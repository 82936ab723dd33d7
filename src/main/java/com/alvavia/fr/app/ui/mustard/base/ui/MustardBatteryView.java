/*
 * Draws a battery level bar over a battery outline background: a rounded rectangle filled upward
 * from the bottom in proportion to mLevel, white normally and red below 10. applyFrontRowStatus
 * picks the background and level from a device status and shows no bar while charging.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.models.FrontRowStatus;

public class MustardBatteryView extends AppCompatImageView {
    private Paint mNormal;

    private Paint mLow;


    public static final String TAG = "BatteryStatusView";

    private float innerPadding = 5;


    private float batteryTop = 4;


    private int mRadius = 4;


    private float mLevel = 50;

    public MustardBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.ic_home_battery);
        mNormal = new Paint();
        mNormal.setColor(Color.parseColor("#ffffff"));

        mLow = new Paint();
        mLow.setColor(Color.parseColor("#ff4f3d"));

    }

    public void setLevel(float level) {
        mLevel = level;
        invalidate();
    }

    /**
     * Reused by every onDraw so drawing allocates nothing.
     */
    RectF area = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        area.left = innerPadding;
        area.right = width - innerPadding;
        float height = getMeasuredHeight();

        // Bar height scales the inner height (height minus both paddings and batteryTop); a 40 px
        // view at level 50 gives (40 - 10 - 4) * 50 / 100 = 13 px, so top is 35 - 13 = 22.
        int elevel = (int) ((height - innerPadding * 2 - batteryTop) * mLevel / 100);
        area.bottom = height - innerPadding;
        area.top = area.bottom - elevel;
        canvas.drawRoundRect(area, mRadius, mRadius, mLevel >= 10 ? mNormal : mLow);
    }

    public void applyFrontRowStatus(FrontRowStatus frontRowStatus) {
        setBackgroundResource(BaseDeviceBean.getBatteryBackground(frontRowStatus));
        if (!BaseDeviceBean.isCharging(frontRowStatus)) {
            setLevel(BaseDeviceBean.getBattery(frontRowStatus));
        } else {
            // Level 0 gives a zero-height bar, so only the charging background shows.
            setLevel(0);
        }
    }
}
