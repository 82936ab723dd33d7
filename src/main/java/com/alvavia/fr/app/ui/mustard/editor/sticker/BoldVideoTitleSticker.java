/*
 * Renders a left-aligned title on a transparent bitmap in up to three lines, ellipsizing the last
 * one. It places the sticker at the left, vertically centred, with an extra offset taken from
 * resources.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.widget.StaticLayoutWithMaxLines;

public class BoldVideoTitleSticker extends BaseTitleSticker {

    private int maxWidth;

    public BoldVideoTitleSticker(Context context, String title, int maxWidth) {
        super(context, title);
        this.maxWidth = maxWidth;
    }

    @Override
    protected Bitmap createBitmap() {
        TextPaint paint = BaseTitleSticker.createTitlePaint(context);
        int textWidth = (int) BaseSticker.measureTextWidth(paint, text);
        // Sized like the background title, at the capped width plus 40 px. Text narrower than
        // maxWidth fits on one line with 40 px spare on the right, while longer text wraps at
        // maxWidth + 40.
        StaticLayout layout = StaticLayoutWithMaxLines.createStaticLayout(text, 0, text.length(), paint,
                Math.min(maxWidth, textWidth) + 40,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true,
                TextUtils.TruncateAt.END, Math.min(maxWidth, textWidth), 3);
        // The 20 px of extra height becomes 10 px above and 10 px below the text after the
        // translate.
        int[] size = {layout.getWidth(), layout.getHeight() + 20};
        Log.d("BoldVideoTitleSticker", "generateTitleBitmap size width=" + size[0]
                + " height=" + size[1]);
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        //居中
        canvas.translate(0, (size[1] - layout.getHeight()) / 2f);
        layout.draw(canvas);
        return bitmap;
    }

    @Override
    public int getExtraOffset() {
        return context.getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_15);
    }

    @Override
    public int getGravity() {
        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }
}
