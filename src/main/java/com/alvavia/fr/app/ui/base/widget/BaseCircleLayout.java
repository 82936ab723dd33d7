/*
 * Clips a RelativeLayout to a rounded rectangle whose corner radius comes from a styled attribute.
 * The constructor reads the radius into both initRadius and currentRadius. onSizeChanged and
 * onLayout keep bounds at the view's own size, and onDraw rebuilds clipPath from bounds and
 * currentRadius on every frame. Subclasses change currentRadius to move the corners.
 */
package com.alvavia.fr.app.ui.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fendevan.app.AppResources;

public class BaseCircleLayout extends RelativeLayout {

    /**
     * Radius read from the attribute; it stays 0 when the attribute is absent, which gives square
     * corners.
     */
    protected float initRadius;
    protected float currentRadius;
    private RectF bounds;
    private Path clipPath;

    public BaseCircleLayout(Context context) {
        this(context, null);
    }

    public BaseCircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.Styleables.CircleRectView, defStyle, defStyle);
        readAttributes(array);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
    }

    private void readAttributes(TypedArray array) {

        // ViewGroups skip onDraw by default; without this the clip would never be applied.
        setWillNotDraw(false);
        // Index 0 of the styleable holds the corner radius
        if (array.hasValue(0)) {
            initRadius = array.getDimensionPixelSize(0, 0);
            currentRadius = initRadius;
        }

        clipPath = new Path();
        // The TypedArray is released here, so it must not be read after readAttributes returns.
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bounds = new RectF(0, 0, r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        clipPath.reset();

        clipPath.addRoundRect(bounds, currentRadius, currentRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }
}
