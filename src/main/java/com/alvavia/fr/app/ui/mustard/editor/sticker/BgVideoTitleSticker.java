/*
 * Renders a title as one centred line on a solid colour background, ellipsized past maxWidth, and
 * places the sticker at the bottom left with a bottom margin taken from resources.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.widget.StaticLayoutWithMaxLines;

public class BgVideoTitleSticker extends BaseTitleSticker {

    private int maxWidth;

    public BgVideoTitleSticker(Context context, String title, int maxWidth) {
        super(context, title);
        this.maxWidth = maxWidth;
    }

    @Override
    protected Bitmap createBitmap() {
        TextPaint paint = BaseTitleSticker.createTitlePaint(context);
        int textWidth = (int) BaseSticker.measureTextWidth(paint, text);
        // The layout is 40 px wider than the capped text width. E.g. maxWidth 300 with text 500
        // wide gives a 340 px layout with the text cut at 300, while text 120 wide gives 160 px
        // with the line centred in it.
        StaticLayout layout = StaticLayoutWithMaxLines.createStaticLayout(text, 0, text.length(), paint,
                Math.min(maxWidth, textWidth) + 40,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true,
                TextUtils.TruncateAt.END, Math.min(maxWidth, textWidth), 1);
        // Adds 20 px of height; the translate below moves the text down by half of that, 10 px, so
        // it sits centred vertically.
        int[] size = {layout.getWidth(), layout.getHeight() + 20};
        Log.d("BGVideoTitleSticker", "generateTitleBitmap size width=" + size[0]
                + " height=" + size[1]);
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#2F6BFF"));
        //居中
        canvas.translate(0, (size[1] - layout.getHeight()) / 2f);
        layout.draw(canvas);
        return bitmap;
    }

    @Override
    public int getBottomMargin() {
        return context.getResources().getDimensionPixelOffset(R.dimen.sticker_background_video_title_margin_bottom);
    }

    @Override
    public int getGravity() {
        return Gravity.LEFT | Gravity.BOTTOM;
    }
}
