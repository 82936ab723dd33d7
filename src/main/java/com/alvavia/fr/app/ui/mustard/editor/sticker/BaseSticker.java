/*
 * Base for stickers that are drawn once into a bitmap and shown through a ClipDrawable that can be
 * partly revealed. Subclasses supply createBitmap and the clip gravity and orientation. getBitmap
 * builds the bitmap on first use and caches it, and getDrawable wraps that cached bitmap the first
 * time it is asked for. setLevel controls how much is revealed, and the static helpers measure and
 * place text for subclasses.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.alvavia.fr.app.cmpts.util.FontCache;

public abstract class BaseSticker {
    protected Context context;
    private Bitmap bitmap;
    private Drawable drawable;

    public BaseSticker(Context context) {
        this.context = context;
    }

    static Paint createPaint(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(FontCache.getAppTypeface(context, "DINCond-Medium.otf"));
        return paint;
    }

    static void setTextMetrics(Paint textPaint, int textSize, int borderSize) {
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(borderSize);
    }

    static float measureTextWidth(Paint textPaint, String text) {
        return textPaint.measureText(text);
    }

    /**
     * ascent is negative, so this is the full line height, e.g. ascent -40 and descent 10 give 50.
     */
    static int getLineHeight(Paint textPaint) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        return fontMetricsInt.descent - fontMetricsInt.ascent;
    }

    /**
     * Uses the outer top and bottom bounds with integer halving, e.g. top -45 and bottom 12 give
     * 57 / 2 + 12 = 28 + 12 = 40.
     */
    static int getTextCenterOffset(Paint textPaint) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int outerTextHeight = Math.abs(fontMetricsInt.bottom) + Math.abs(fontMetricsInt.top);
        return outerTextHeight / 2 + fontMetricsInt.bottom;
    }

    /**
     * Baseline that centres the top-to-bottom box within height, e.g. height 100, top -45 and
     * bottom 12 give (100 + 45 - 12) / 2 = 66 after truncation.
     */
    static int getBaselineForHeight(Paint textPaint, int height) {
        Paint.FontMetrics fontMetrics;
        fontMetrics = textPaint.getFontMetrics();
        return ((int) ((height - fontMetrics.top - fontMetrics.bottom) / 2.0F));
    }

    protected abstract int getClipGravity();

    protected abstract int getClipOrientation();

    public float getWidthRatio() {
        return 0.75f;
    }

    protected abstract Bitmap createBitmap();

    public final Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = createBitmap();
        }
        return bitmap;
    }

    public final Drawable getDrawable() {
        if (drawable == null) {
            drawable = new ClipDrawable(new BitmapDrawable(context.getResources(), getBitmap()),
                    getClipGravity(), getClipOrientation());
        }
        return drawable;
    }

    public final int getWidth() {
        return getBitmap().getWidth();
    }

    public final int getHeight() {
        return getBitmap().getHeight();
    }

    /**
     * ClipDrawable levels run from 0, nothing shown, to 10000, all shown, growing from the side
     * set by the clip gravity.
     */
    public final void setLevel(int level) {
        getDrawable().setLevel(level);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getBottomMargin() {
        return 0;
    }

    public int getExtraOffset() {
        return 0;
    }

    /**
     * Recycles the cached bitmap but keeps the reference to it, so getBitmap and the drawable
     * return that recycled bitmap afterwards.
     */
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
