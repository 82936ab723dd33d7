/*
 * Draws a vertical time ruler against the view's right edge. Ticks run upward from the bottom edge
 * every pixelsPerTick pixels; every fifth tick is long, bright and labelled with a time from
 * timeList, and the rest are short and dim. setScale, and optionally setScaleLevel after it,
 * derives scaleLevel and pixelsPerTick from the number of times and a pixel scale. setDrawHeight,
 * setScrollOffset and setTimeList supply the visible height, the scroll position and the labels,
 * and nothing is drawn while drawHeight, scaleLevel or pixelsPerTick is zero.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NormalTimeLineView extends View {
    static String TAG = "NormalTimeLineView";

    /**
     * Cap on scaleLevel: at or above it, the ruler spans maxLevel * scale pixels instead of
     * timeCount * scale.
     */
    private final int maxLevel = 30;
    /**
     * Every subTickCount-th tick is a major, labelled tick.
     */
    private final int subTickCount = 5;
    private int drawHeight;
    private Context context;


    private int timeCount = 0;
    private int scaleLevel = 0;
    private int scale = 0;
    private List<Long> timeList = new ArrayList<>();

    private float pixelsPerTick = 0;
    private int scrollOffset = 0;


    private Paint tickPaint;
    private Paint secondTickPaint;
    private Paint textPaint;

    private Rect textBounds;


    private int scaleLength;
    private int secondScaleLength;
    private int textRightBound;

    private int brightColor = -1;
    private int dimColor = -1;

    /**
     * Null until the first label is formatted, then caches the system 12/24-hour setting.
     */
    private Boolean is24Hour = null;


    public NormalTimeLineView(Context context) {
        this(context, null);
    }

    public NormalTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint = new Paint();
        this.context = context;
        secondTickPaint = new Paint();
        textPaint = new Paint();
        textBounds = new Rect();
        brightColor = context.getResources().getColor(R.color.color_7fffffff);
        dimColor = context.getResources().getColor(R.color.color_3fffffff);
        scaleLength = Math.round(context.getResources().getDimension(R.dimen.scale_length));
        secondScaleLength = Math.round(context.getResources().getDimension(R.dimen.second_scale_length));
        textRightBound = Math.round(context.getResources().getDimension(R.dimen.text_right_bound));


        initPaints();

    }


    /**
     * Stores the time count and scale, then derives scaleLevel and pixelsPerTick. With 100 times
     * and s = 10, scaleLevel is 30 and mDis doubles 0.3, 0.6, 1.2, 2.4, 4.8, 9.6, 19.2, stopping
     * inside [10, 20], so pixelsPerTick = 3.84. With s = 0 the loop never runs and pixelsPerTick
     * stays 0.
     */
    public void setScale(int second, int s) {
        scale = s;
        timeCount = second;
        if (timeCount >= maxLevel) {
            scaleLevel = maxLevel;
            float mDis = 0;
            float temp = timeCount;
            while (mDis < scale || mDis > (scale * 2)) {
                mDis = ((float) scaleLevel) / ((float) temp);
                temp = temp / 2f;
            }
            pixelsPerTick = (mDis / subTickCount);
        } else {
            scaleLevel = timeCount;
            pixelsPerTick = ((float) s) / ((float) subTickCount);

        }
        Log.d(TAG, "mDis====" + pixelsPerTick);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initPaints() {
        final float strokeWidthPx = Math.round(DisplayUtils.dpToPx(context, 1.0F));

        tickPaint.setColor(dimColor);
        secondTickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(strokeWidthPx);


        secondTickPaint.setColor(brightColor);
        secondTickPaint.setStyle(Paint.Style.FILL);
        secondTickPaint.setStrokeWidth(strokeWidthPx);

        textPaint.setColor(dimColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(strokeWidthPx);
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.ruler_text_size));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawHeight == 0 || scaleLevel == 0 || pixelsPerTick == 0) {
            return;
        }
        if (canvas != null) {
            drawTicks(canvas);
        }
    }

    private void drawTicks(Canvas canvas) {

        // Total ruler length in pixels; ticks past it are never drawn, even in a taller view.
        final int tickHeight = scaleLevel * scale;

        final int end;
        // end is the last tick index drawn, either at the ruler's end or at the top of the visible
        // window, whichever comes first.
        if (drawHeight + scrollOffset > tickHeight) {
            end = (int) (tickHeight / pixelsPerTick);
        } else {
            end = (int) ((drawHeight + scrollOffset) / pixelsPerTick);
        }


        // First tick index, whose y comes out at about drawHeight, so growing scrollOffset moves
        // the ruler down.
        int i = (int) (scrollOffset / pixelsPerTick);

        int timeHeight = (int) (tickHeight / pixelsPerTick);

        // Ticks go upwards from the bottom until one lies above the top edge.
        int y;
        // The do-while draws at least once and stops after the first tick whose y is above the top
        // edge.
        do {
            y = Math.round(drawHeight + scrollOffset - i * pixelsPerTick);
            String time = "";
            if (i <= end) {
                if (i % subTickCount == 0) {
                    // Maps the tick index linearly onto timeList: with timeHeight 100 and
                    // timeCount 31, tick 50 gives round(0.5 * 30) = 15.
                    int index = Math.round(((float) i) / timeHeight * (timeCount - 1));
                    // An out-of-range index leaves the label empty, but the major tick is still
                    // drawn.
                    if (timeList.size() > index && index >= 0) {
                        if (is24Hour == null) {
                            String strTimeFormat = Settings.System.getString(App.getInstance().getContentResolver(), Settings.System.TIME_12_24);
                            if (!TextUtils.isEmpty(strTimeFormat) && strTimeFormat.equals("24"))
                                is24Hour = true;
                            else
                                is24Hour = false;
                        }
                        boolean isChinese = LocaleUtils.isChineseLocale(App.getInstance());
                        // Seconds are shown only when each time has its own level; Chinese locales
                        // put the AM/PM marker first.
                        if (scaleLevel == timeCount) {
                            time = DateFormat.format(is24Hour ? "HH:mm:ss" : isChinese ? "aa hh:mm:ss" : "hh:mm:ss aa ", timeList.get(index)).toString();
                        } else {
                            time = DateFormat.format(is24Hour ? "HH:mm" : isChinese ? "aa hh:mm" : "hh:mm aa", timeList.get(index)).toString();
                        }
                    }

                    canvas.drawLine(canvas.getWidth() - scaleLength, y, canvas.getWidth(), y, secondTickPaint);

                    textPaint.getTextBounds(time, 0, time.length(), textBounds);
                    // Right-aligned at textRightBound; subtracting the bounds' centerY centres the
                    // text on the tick.
                    canvas.drawText(time, textRightBound, y - textBounds.centerY(), textPaint);

                } else {
                    // Minor ticks appear only on compressed rulers.
                    if (scaleLevel != timeCount) {
                        canvas.drawLine(canvas.getWidth() - secondScaleLength, y, canvas.getWidth(), y, tickPaint);
                    }
                }
            }
            i++;
        } while (y >= 0);


    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        Log.d(TAG, "onScroll:" + scrollOffset);
        invalidate();
    }


    /**
     * Does not invalidate, so the reset shows only on the next redraw.
     */
    public void resetScroll() {
        this.scrollOffset = 0;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
        invalidate();
    }

    /**
     * Like setDrawHeight, but without invalidate.
     */
    public void updateDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }


    /**
     * Uses the timeCount and scale from setScale, so it must be called after it. mDis starts at
     * scaleLevel * scale / timeCount and doubles until it lies in [scale, 2 * scale]; for level
     * 30, scale 10 and 100 times it runs 3, 6, 12, giving 2.4 pixels per tick.
     */
    public void setScaleLevel(int scaleLeve) {
        scaleLevel = scaleLeve;
        float mDis = 0;
        float temp = timeCount;
        while (mDis < scale || mDis > (scale * 2)) {
            mDis = (scaleLevel * scale) / temp;
            temp = temp / 2f;
        }
        pixelsPerTick = (mDis / subTickCount);
        Log.d(TAG, "mDis=====" + mDis);
        invalidate();
    }

    /**
     * Keeps a reference to the given list; labels index into it by tick position.
     */
    public void setTimeList(List<Long> list) {
        timeList = list;
        invalidate();
    }
}
