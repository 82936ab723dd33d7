/*
 * Draws a row of bitmap thumbnails, each center-cropped into a cell previewSize pixels wide and as
 * tall as the view. Cells run left to right from an offset derived from the item's lane position.
 * A translucent dark rectangle covers the view while it is disabled. setPreviewSize must come
 * before setBitmaps, because the offset uses the preview size current at that call.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fendevan.app.R;

import java.util.List;

public class TimelineItemView extends View {

    private final Paint paint;

    /**
     * Width in pixels of one thumbnail cell.
     */
    private int previewSize;
    /**
     * Horizontal pixel offset of the first cell, positionInLane times previewSize.
     */
    private int itemOffset;
    private List<Bitmap> bitmaps;
    /**
     * Reused rectangles, refilled for each bitmap in onDraw instead of allocated per frame.
     */
    private Rect srcRect;
    private Rect dstRect;

    public TimelineItemView(Context context) {
        this(context, null);
    }

    public TimelineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_0c162c));
        // Alpha set after the color replaces the color's own alpha with 0xf0, nearly opaque.
        paint.setAlpha(0xf0);

        srcRect = new Rect();
        dstRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                // A null or recycled bitmap is skipped but keeps its slot, so later thumbnails
                // stay at i * previewSize.
                if (bitmap != null && !bitmap.isRecycled()) {
                    int left = itemOffset + i * previewSize;
                    dstRect.set(left, 0, left + previewSize, getHeight());
                    calculateSrcRect(bitmap);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                }
            }
        }

        if (!isEnabled()) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
    }

    /**
     * Picks the centered part of the bitmap that has dstRect's aspect ratio, so drawing crops
     * rather than stretches. Example: a 100x200 cell (0.5) and a 400x300 bitmap (1.33) take the
     * else branch. Full height 300, newWidth 150, left (400-150)/2=125, right 275.
     */
    private void calculateSrcRect(Bitmap bitmap) {
        float dstAspect = (float) dstRect.width() / dstRect.height();
        float bitmapAspect = (float) bitmap.getWidth() / bitmap.getHeight();

        if (dstAspect > bitmapAspect) {
            srcRect.left = 0;
            srcRect.right = bitmap.getWidth();

            int newHeight = (int) (bitmap.getWidth() / dstAspect);
            srcRect.top = (bitmap.getHeight() - newHeight) / 2;
            srcRect.bottom = (bitmap.getHeight() + newHeight) / 2;
        } else {
            srcRect.top = 0;
            srcRect.bottom = bitmap.getHeight();

            int newWidth = (int) (bitmap.getHeight() * dstAspect);
            srcRect.left = (bitmap.getWidth() - newWidth) / 2;
            srcRect.right = (bitmap.getWidth() + newWidth) / 2;
        }
    }

    public void setPreviewSize(int previewSize) {
        this.previewSize = previewSize;
    }

    public void setBitmaps(List<Bitmap> bitmaps, int positionInLane) {
        // Example: positionInLane 3 with previewSize 80 gives offset 240.
        int newOffset = positionInLane * previewSize;
        // List.equals compares elements, so an equal list at the same offset skips the redraw.
        if (itemOffset == newOffset && this.bitmaps != null && this.bitmaps.equals(bitmaps)) {
            return;
        }

        itemOffset = newOffset;
        this.bitmaps = bitmaps;
        invalidate();
    }
}
