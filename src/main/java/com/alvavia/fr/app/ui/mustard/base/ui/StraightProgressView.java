/*
 * Draws a horizontal bar: a rounded track filled with fillColor, then coloured segments laid end
 * to end from the left, each as wide as its share of total. onDraw uses hasValueBefore and
 * hasValueAfter to find the first and last non-zero segments. It rounds the outer ends of that run
 * and keeps the joins between segments square. setData replaces the total and the segments and
 * redraws.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.AppResources;

import java.util.ArrayList;
import java.util.List;

public class StraightProgressView extends View{
    private int defaultColor = Color.BLACK;
    private int strokeWidth = 4;
    private int fillColor = Color.parseColor("#ed000000");
    private Paint paint;
    private RectF rect;
    private long total;
    private List<Segment> segments = new ArrayList<>();
    private int spacing = 0;

    public static class Segment {
        public String name;
        public int color;
        public long value;

        public Segment(String name, int color, long value) {
            this.name = name;
            this.color = color;
            this.value = value;
        }
    }


    public StraightProgressView(Context context) {
        this(context,null);
    }

    public StraightProgressView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StraightProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.StraightProgressView);
        // Reads the first styleable attribute into the track colour and keeps the default when
        // that attribute is absent.
        fillColor = a.getColor(0,fillColor);
        a.recycle();
        rect = new RectF();
        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        //绘制背景
        paint.setColor(defaultColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // strokeWidth / 2 is integer division, so the default of 4 insets the track by 2 px on
        // each side.
        rect.left = strokeWidth / 2;
        rect.top = strokeWidth / 2;

        rect.right = width - strokeWidth / 2;
        rect.bottom = height - strokeWidth / 2;

        // The radius is a quarter of the track's bottom edge. A view 40 px tall gives a bottom of
        // 38, a radius of 9.5 and a minimum segment width of 19, which leaves room for both
        // rounded ends.
        final float radius = rect.bottom / 4;
        final float minWidth = radius * 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
        //画填充色

        int count = segments.size();

        rect.right = rect.left;

        for(int i = 0; i < count; i++ ) {
            // Zero segments are skipped, and they also don't count as neighbours when deciding
            // which ends to round.
            if(segments.get(i).value == 0)
                continue;
            float tempWidth = toWidth(segments.get(i).value, width - strokeWidth);
            // A segment narrower than two radii is widened, so several tiny segments can run past
            // the sum of their shares.
            float childWidth = Math.max(tempWidth, minWidth);
            paint.setColor(segments.get(i).color);
            rect.left = rect.right;
            rect.right += childWidth;
            // The first non-zero segment is drawn rounded; if other segments follow, drawSegment
            // squares off its right end.
            if(!hasValueBefore(i)) {
                drawSegment(canvas, radius, i, childWidth);
            }
            else if(hasValueBefore(i) && hasValueAfter(i)) {
                canvas.drawRect(rect, paint);
            }
            else {
                //后面均为0 或者等于0
                if(tempWidth > radius) {
                    // The last segment is wide enough, so it is drawn rounded and its left end is
                    // then squared off with a plain rect one radius wide.
                    canvas.drawRoundRect(rect, radius, radius, paint);
                    rect.right = rect.left + radius;
                    canvas.drawRect(rect, paint);

                } else {
                    //需要把前面的部分画一画 ，要回退颜色了
                    rect.left -= radius;
                    rect.right -= radius;
                    canvas.drawRoundRect(rect, radius, radius, paint);
                    rect.right = rect.left + radius;
                    for(int j = i - 1; j >= 0; j--) {
                        if(segments.get(j).value > 0) {
                            paint.setColor(segments.get(j).color);
                            canvas.drawRect(rect, paint);
                            break;
                        }
                    }
                }
            }

        }

    }

    private void drawSegment(Canvas canvas,float radius,int i,float childWidth) {
        if(hasValueAfter(i)) {
            canvas.drawRoundRect(rect, radius, radius, paint);
            rect.left = rect.right - radius;
            canvas.drawRect(rect, paint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    public boolean hasValueBefore(int position) {
        if(segments == null || segments.size() == 0)
            return false;

        for(int i = 0; i < position; i++) {
            if(segments.get(i).value > 0)
                return true;
        }
        return false;
    }

    public boolean hasValueAfter(int position) {
        if(segments == null || segments.size() == 0)
            return false;
        int count = segments.size();
        for(int i = position + 1; i < count; i++) {
            if(segments.get(i).value > 0)
                return true;
        }
        return false;
    }

    public void setData(long total, List<Segment> segments) {
        this.total = total;
        this.segments = segments;
        invalidate();
    }

    private float toWidth(long value,long tWidth) {
        // Maps a value to pixels in proportion to total: a total of 100, a value of 25 and a 200
        // px track give 50 px.
        return ((float)value) * 1.0f * tWidth / total;
    }
}
