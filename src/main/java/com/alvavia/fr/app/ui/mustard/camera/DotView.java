/*
 * Draws a horizontal row of equally spaced filled white dots, 1dp in radius, centred vertically
 * within the padding. setNumDots allocates the x-position array, and computeDotPositions fills it
 * once the view has a size, while onSizeChanged also sets the centre line that onDraw uses for
 * every dot.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alvavia.fr.common.util.DisplayUtils;

public class DotView extends View {
    private Paint paint;

    /**
     * Defaults to nine dots. At least two are needed, because the spacing divides by numDots - 1.
     */
    private int numDots = 9;

    private int[] dotPositions;

    private int dotRadius;

    private int dotColor;

    private int centerY;

    public DotView(Context context) {
        super(context);
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAtr) {
        super(context, attrs, defStyleAtr);
        init();
    }

    private void init() {
        dotColor = Color.WHITE;
        dotRadius = DisplayUtils.dpToPx(getContext(), 1.0F);
        setNumDots(numDots);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Positions are computed immediately only when the view already has a size; otherwise the new
     * array stays all zeros until onSizeChanged fills it.
     */
    public void setNumDots(int n) {
        numDots = n;
        dotPositions = new int[numDots];

        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            computeDotPositions();
        }
    }

    private void computeDotPositions() {
        int paddingStart = getPaddingStart();
        // Spacing uses integer division. For example, a width of 200 with 10px padding on each
        // side and 9 dots gives 180 / 8 = 22, placing dots at 10, 32, up to 186, so truncation
        // leaves the last dot short of the right padding edge.
        int dotSpacing = (getWidth() - paddingStart - getPaddingEnd()) / (numDots - 1);
        for (int i = 0; i < numDots; i++) {
            dotPositions[i] = i * dotSpacing + paddingStart;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centerY is set only here, so it stays 0 until the first size change.
        centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        computeDotPositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(dotColor);
        for (int x : dotPositions) {
            canvas.drawCircle(x, centerY, dotRadius, paint);
        }
    }
}
