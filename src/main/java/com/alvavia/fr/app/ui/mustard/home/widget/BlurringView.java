/*
 * A custom view that listens on the EventBus for BitmapHolder events while attached to a window
 * and repaints with each new bitmap. Registration happens in onAttachedToWindow and is undone in
 * onDetachedFromWindow, so only attached instances receive images. onDraw paints nothing until the
 * first image arrives.
 */
package com.alvavia.fr.app.ui.mustard.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.alvavia.fr.app.ui.mustard.base.model.BitmapHolder;

import de.greenrobot.event.EventBus;

import timber.log.Timber;
/**
 * Draws the latest blurred bitmap received over the event bus, filling an oval
 * that spans the view's bounds.
 */
public class BlurringView extends View {

    private Bitmap bitmap;
    private BitmapShader shader;
    private Paint paint;
    private RectF rectF;
    private Matrix matrix = new Matrix();

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || shader == null) {
            return;
        }
        // Left and top stay 0 while right and bottom follow the current size, so the oval tracks
        // resizes.
        rectF.right = getWidth();
        rectF.bottom = getHeight();
        paint.reset();
        paint.setAntiAlias(true);

        // The matrix stays identity, so the bitmap maps at its own pixel size from the top-left
        // corner, and CLAMP stretches its edge pixels over any area beyond it.
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        canvas.drawOval(rectF, paint);
    }

    public void setScale(float scale) {
        // Scaling is not applied.
    }

    @Override
    protected void onAttachedToWindow() {
        Timber.d("onAttachedToWindow: %1$s", hashCode());
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(BitmapHolder holder) {
        bitmap = holder.getBitmap();
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A hidden view only stores the bitmap; it is drawn on the next onDraw.
        if (isShown()) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Timber.d("onDetachedFromWindow: %1$s", hashCode());
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
