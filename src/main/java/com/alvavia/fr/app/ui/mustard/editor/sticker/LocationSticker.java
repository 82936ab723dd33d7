/*
 * Renders a location label as a sticker bitmap. When horizontal, the icon sits to the left of the
 * text; otherwise it sits above the text. In both cases the text is limited to two lines and
 * ellipsized at the end. The overrides give BaseSticker the bitmap and placement values:
 * horizontal stickers are left-aligned and vertically centred with an extra offset and the base
 * width ratio, while stacked ones are centred at a fixed 0.65 ratio.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.ui.mustard.editor.widget.StaticLayoutWithMaxLines;

public class LocationSticker extends BaseSticker {

    private boolean horizontal;

    private String text;

    private int maxWidth;

    public LocationSticker(Context context, boolean horizontal, String text, int maxWidth) {
        super(context);
        this.horizontal = horizontal;
        this.text = text;
        this.maxWidth = maxWidth;
    }

    @Override
    protected Bitmap createBitmap() {
        return createLocationBitmap(context, horizontal, text, maxWidth);
    }


    @Override
    protected int getClipOrientation() {
        return horizontal ? 1 : 2;
    }

    @Override
    protected int getClipGravity() {
        return horizontal ? Gravity.LEFT : Gravity.TOP;

    }

    @Override
    public int getGravity() {
        return horizontal ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER;
    }

    @Override
    public int getExtraOffset() {
        return horizontal ? context.getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_15) : 0;
    }

    @Override
    public float getWidthRatio() {
        // The horizontal layout keeps the base class ratio, and the stacked layout uses 0.65.
        return horizontal ? super.getWidthRatio() : 0.65F;
    }

    private static Bitmap createLocationBitmap(Context context, boolean horizontal, String text, int maxWidth) {
        // Pixel gap between icon and text in both layouts.
        final int padding = 20;
        Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sticker_location);

        // The icon is drawn at half size when horizontal and two thirds size otherwise; a 120x120
        // resource becomes 60x60 or 80x80.
        final int iconWidth = (int) (iconBmp.getWidth() / (horizontal ? 2 : 1.5f));
        final int iconHeight = (int) (iconBmp.getHeight() / (horizontal ? 2 : 1.5f));
        Bitmap locationBmp;
        if (horizontal) {
            // The text gets whatever width is left after the icon and gap, and its text size
            // equals the icon height. For example, maxWidth 500 with a 60px icon leaves 420.
            final StaticLayout layout = createTextLayout(context, text, maxWidth - iconWidth - padding, iconHeight, Layout.Alignment.ALIGN_NORMAL);
            int bmpWidth = iconWidth + padding + layout.getWidth();
            // The bitmap is as tall as the taller of text and icon; both are centred vertically
            // with (bmpHeight - h) / 2.
            int bmpHeight = Math.max(layout.getHeight(), iconHeight);
            locationBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(locationBmp);
            //draw icon
            canvas.drawBitmap(iconBmp, new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight()),
                    new RectF(0, (bmpHeight - iconHeight) / 2, iconWidth, (bmpHeight + iconHeight) / 2), null);

            //draw text
            canvas.translate(iconWidth + padding, (bmpHeight - layout.getHeight()) / 2);
            layout.draw(canvas);
        } else {
            final StaticLayout layout = createTextLayout(context, text, maxWidth, iconHeight, Layout.Alignment.ALIGN_CENTER);
            // Stacked: the width is the wider of icon and text, the icon is centred at the top,
            // and the text is translated down by the icon height plus the gap.
            int bmpWidth = Math.max(iconWidth, layout.getWidth());
            int bmpHeight = iconHeight + padding + layout.getHeight();
            locationBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(locationBmp);
            //draw icon
            canvas.drawBitmap(iconBmp, new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight()),
                    new RectF((bmpWidth - iconWidth) / 2, 0, (bmpWidth + iconWidth) / 2, iconHeight), null);

            //draw text
            canvas.translate(0, iconHeight + padding);
            layout.draw(canvas);
        }

        return locationBmp;
    }



    /**
     * The text width is the smaller of maxWidth and its measured width. That value plus 20 is
     * passed as the layout width and the value alone as the ellipsize width, with at most two
     * lines. For example, measured 300 against max 420 gives a layout of 320 that ellipsizes at
     * 300.
     */
    private static StaticLayout createTextLayout(Context context, String content, int maxWidth, int gravityHeight, Layout.Alignment align) {
        final TextPaint paint = createTextPaint(context, gravityHeight);
        final int desireWidth = (int) BaseSticker.measureTextWidth(paint, content);
        final int padding = 20;

        return StaticLayoutWithMaxLines.createStaticLayout(content,
                0, content.length(),
                paint,
                Math.min(maxWidth, desireWidth) + padding,
                align,
                1.0f,
                0.0f,
                true,
                TextUtils.TruncateAt.END,
                Math.min(maxWidth, desireWidth),
                2);
    }

    /**
     * White anti-aliased text in the app typeface; the caller passes the icon height as the text
     * size so the text matches the icon.
     */
    private static TextPaint createTextPaint(Context context, int textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setTypeface(FontCache.getAppTypeface(context, "DINCond-Medium.otf"));

        return paint;
    }
}
