/*
 * Clips its children to rounded corners by drawing them into an offscreen layer and then erasing
 * each corner area outside its arc. The radii are read from XML once in the constructor, and the
 * corner shapes are rebuilt in onSizeChanged. dispatchDraw punches those shapes out after the
 * children draw. A corner whose radius is zero is skipped both when building and when drawing.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fendevan.app.AppResources;

public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    private Paint layerPaint;

    private Paint cornerPaint;

    private final Path topLeftPath = new Path();
    private final Path topRightPath = new Path();
    private final Path bottomLeftPath = new Path();
    private final Path bottomRightPath = new Path();


    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    AppResources.Styleables.RoundAngleFrameLayout);

            // Indices follow the styleable's attribute order; the shared corner size at index 2 is
            // the fallback for each of the four specific radii.
            int cornerSize = ta.getDimensionPixelSize(2, 0);
            topLeftRadius = ta.getDimensionPixelSize(3, cornerSize);
            topRightRadius = ta.getDimensionPixelSize(4, cornerSize);
            bottomLeftRadius = ta.getDimensionPixelSize(0, cornerSize);
            bottomRightRadius = ta.getDimensionPixelSize(1, cornerSize);

            ta.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint draws, so a filled corner path
        // becomes transparent whatever its color.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing into a separate layer keeps the erase limited to the children's pixels instead
        // of clearing what lies behind this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The corners are drawn after the children so that they erase what the children painted.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Restoring composites the layer, with its corners now cleared, onto the real canvas.
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each path encloses the region between the corner's square and its quarter circle: for
        // radius r it runs along one edge into the corner, out along the other edge, then back
        // along the arc to close.
        if (topLeftRadius > 0) {
            topLeftPath.reset();
            topLeftPath.moveTo(0, topLeftRadius);
            topLeftPath.lineTo(0, 0);
            topLeftPath.lineTo(topLeftRadius, 0);
            // The arc starts at the top of the circle (-90) and sweeps 90 degrees anticlockwise to
            // its left point (0, r), where the path began.
            topLeftPath.arcTo(new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius), -90, -90);
            topLeftPath.close();
        }

        if (topRightRadius > 0) {
            topRightPath.reset();
            topRightPath.moveTo(w - topRightRadius, 0);
            topRightPath.lineTo(w, 0);
            topRightPath.lineTo(w, topRightRadius);
            topRightPath.arcTo(new RectF(w - 2 * topRightRadius, 0, w, 2 * topRightRadius), 0, -90);
            topRightPath.close();
        }

        if (bottomLeftRadius > 0) {
            bottomLeftPath.reset();
            bottomLeftPath.moveTo(0, h - bottomLeftRadius);
            bottomLeftPath.lineTo(0, h);
            bottomLeftPath.lineTo(bottomLeftRadius, h);
            bottomLeftPath.arcTo(new RectF(0, h - 2 * bottomLeftRadius, 2 * bottomLeftRadius, h), 90, 90);
            bottomLeftPath.close();
        }

        if (bottomRightRadius > 0) {
            bottomRightPath.reset();
            bottomRightPath.moveTo(w - bottomRightRadius, h);
            bottomRightPath.lineTo(w, h);
            bottomRightPath.lineTo(w, h - bottomRightRadius);
            bottomRightPath.arcTo(new RectF(w - 2 * bottomRightRadius, h - 2 * bottomRightRadius, w, h), 0, 90);
            bottomRightPath.close();
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0)
            canvas.drawPath(topLeftPath, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0)
            canvas.drawPath(topRightPath, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0)
            canvas.drawPath(bottomLeftPath, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0)
            canvas.drawPath(bottomRightPath, cornerPaint);
    }

}
