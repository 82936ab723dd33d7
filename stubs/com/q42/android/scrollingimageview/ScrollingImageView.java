// Stand-in for AndroidScrollingImageView's com.q42.android.scrollingimageview.ScrollingImageView
// (not served by any registry): a view that paints its bitmap repeated side by side and, while
// started, moves it sideways a few pixels per frame.
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingImageView extends View {

    private static final int[] ATTRS = {android.R.attr.src};

    private Bitmap bitmap;
    /** Pixels moved per frame (may be negative). */
    private final float speed;
    private float offset;
    private boolean started;

    public ScrollingImageView(Context context) {
        this(context, null);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        speed = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable drawable = a.getDrawable(0);
            a.recycle();
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
    }

    /** Starts the scrolling animation. */
    public void start() {
        if (!started) {
            started = true;
            postInvalidateOnAnimation();
        }
    }

    /** Stops the scrolling animation where it is. */
    public void stop() {
        started = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = bitmap == null ? 0 : bitmap.getHeight();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        int width = bitmap.getWidth();
        float x = offset % width;
        if (x > 0) {
            x -= width;
        }
        for (; x < getWidth(); x += width) {
            canvas.drawBitmap(bitmap, x, 0, null);
        }
        if (started) {
            offset -= speed;
            postInvalidateOnAnimation();
        }
    }
}
