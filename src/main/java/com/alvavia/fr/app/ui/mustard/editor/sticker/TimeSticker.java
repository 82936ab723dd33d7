/*
 * Renders the current time as a sticker bitmap in one of two layouts chosen by compact. The
 * compact layout is one line of large hour and minute followed by a small AM/PM marker. The other
 * is a centred block with huge hour, huge minute and a smaller month-and-day footer.
 * measureTimeText sizes the bitmap with the same font setters that createTimeBitmap then draws
 * with, so the two must change together. The overrides give BaseSticker placement values the same
 * way for each layout.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.Gravity;

import com.fendevan.app.R;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.Calendar;

public class TimeSticker extends BaseSticker {

    private boolean compact;

    public TimeSticker(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

    @Override
    protected Bitmap createBitmap() {
        return createTimeBitmap(context, compact);
    }

    @Override
    protected int getClipOrientation() {
        return compact ? 1 : 2;
    }

    @Override
    protected int getClipGravity() {
        return compact ? Gravity.LEFT : Gravity.TOP;

    }

    @Override
    public int getGravity() {
        return compact ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER;
    }

    @Override
    public int getExtraOffset() {
        return compact ? context.getResources().getDimensionPixelOffset(R.dimen.sticker_time_margin_left) : 0;
    }

    @Override
    public float getWidthRatio() {
        return compact ? super.getWidthRatio() : 0.65F;
    }

    public static Bitmap createTimeBitmap(Context context, boolean compact) {
        Paint paint = BaseSticker.createPaint(context);

        if (compact) {
            // The 12-hour pattern splits on its space into the time part and the AM/PM marker.
            String time = (String) DateFormat.format("hh:mm aa", Calendar.getInstance().getTime());
            String[] timeSplit = time.split(" ");
            // size[0] is the bitmap width and size[1] its height, measured from the same string.
            final int[] size = measureTimeText(context, paint, true, time);
            Bitmap timeBmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(timeBmp);

            setLargeFont(context, paint);
            // The marker is drawn with the small font 5px above the shared baseline and 20px right
            // of the time text, matching the 20px gap added in measureTimeText.
            final int baseLine = BaseSticker.getBaselineForHeight(paint, size[1]);
            canvas.drawText(timeSplit[0], 0, baseLine, paint);
            int greenBaseline = baseLine - 5;
            int startX = (int) (BaseSticker.measureTextWidth(paint, timeSplit[0]) + 20);
            setSmallFont(context, paint);
            canvas.drawText(timeSplit[1], startX, greenBaseline, paint);

            return timeBmp;
        } else {

            // Splits into four tokens: hour, minute, abbreviated month and day.
            String time = (String) DateFormat.format("hh mm MMM dd", Calendar.getInstance().getTime());
            String[] timeSplit = time.split(" ");
            final int[] size = measureTimeText(context, paint, false, time);
            Bitmap timeBmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(timeBmp);

            setHugeFont(context, paint);
            int offset = BaseSticker.getTextCenterOffset(paint);
            // Each line is centred with x = (width - textWidth) / 2; for example, width 300 and
            // text 180 give x 60. The minute line's baseline is offset * 2 + 20.
            canvas.drawText(timeSplit[0], (size[0] - BaseSticker.measureTextWidth(paint, timeSplit[0])) / 2, offset, paint);
            canvas.drawText(timeSplit[1], (size[0] - BaseSticker.measureTextWidth(paint, timeSplit[1])) / 2, offset*2 + 20, paint);

            setTinyFont(context, paint);
            String footer = timeSplit[2] + " " + timeSplit[3];
            // The footer baseline is (offset + 20) * 2 plus the tiny font's own centre offset.
            canvas.drawText(footer, (size[0] - BaseSticker.measureTextWidth(paint, footer)) / 2, (offset+20)*2 + BaseSticker.getTextCenterOffset(paint), paint);

            return timeBmp;
        }
    }


    private static int[] measureTimeText(Context context, Paint paint, boolean isSimple, String time) {
        String[] timeSplit = time.split(" ");

        if (isSimple) {
            setLargeFont(context, paint);
            int width = 0;
            int height = 0;
            // Compact width is the large time text plus the small marker plus the 20px gap; the
            // height is a single large line.
            width += paint.measureText(timeSplit[0]);
            height += BaseSticker.getLineHeight(paint);

            setSmallFont(context, paint);
            width += (paint.measureText(timeSplit[1]) + 20);
            return new int[]{(int) width, height};
        } else {
            setHugeFont(context, paint);
            int width = 0;
            int height = 0;
            width += paint.measureText(timeSplit[0]);
            height += BaseSticker.getLineHeight(paint);

            // Stacked height is one huge line, then a second huge line less offset plus 40, then a
            // tiny line less the same offset taken from the huge font. The width is the wider of
            // the hour text and the footer.
            int offset = height - BaseSticker.getTextCenterOffset(paint);
            height += (BaseSticker.getLineHeight(paint) - offset + 40);

            setTinyFont(context, paint);
            String footer = timeSplit[2] + " " + timeSplit[3];
            width = paint.measureText(footer) > width ? (int) paint.measureText(footer) : width;
            height += (BaseSticker.getLineHeight(paint) - offset);
            return new int[]{(int) width, height};
        }
    }


    /**
     * Large 40dp, small 10dp, huge 60dp and tiny 18dp, each converted to pixels, with the second
     * argument passed through to BaseSticker.setTextMetrics.
     */
    private static void setLargeFont(Context context, Paint paint) {
        BaseSticker.setTextMetrics(paint, DisplayUtils.dpToPx(context, 40), 10);
    }

    private static void setSmallFont(Context context, Paint paint) {
        BaseSticker.setTextMetrics(paint, DisplayUtils.dpToPx(context, 10), 5);
    }

    private static void setHugeFont(Context context, Paint paint) {
        BaseSticker.setTextMetrics(paint, DisplayUtils.dpToPx(context, 60), 13);
    }

    private static void setTinyFont(Context context, Paint paint) {
        BaseSticker.setTextMetrics(paint, DisplayUtils.dpToPx(context, 18), 5);
    }
}
