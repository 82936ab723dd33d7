/*
 * Renders a title centred between two copies of a line image, one on the top edge and one on the
 * bottom edge, in up to three lines with the last one ellipsized. The bitmap is five thirds as
 * wide as the line image and tall enough for the text, both lines and 60 px of spacing.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.widget.StaticLayoutWithMaxLines;

public class LinedVideoTitleSticker extends BaseTitleSticker {

    public LinedVideoTitleSticker(Context context, String title) {
        super(context, title);
    }

    @Override
    protected Bitmap createBitmap() {
        // 最大宽度不能超过的时候省略
        TextPaint paint = BaseTitleSticker.createTitlePaint(context);

        // Decoded again on every call and used only inside this method.
        Bitmap lineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sticker_title_1_line);
        StaticLayout layout = StaticLayoutWithMaxLines.createStaticLayout(text, 0, text.length(), paint,
                (int) (lineBitmap.getWidth() / 3f * 5),
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true,
                TextUtils.TruncateAt.END, (int) (lineBitmap.getWidth() / 3f * 5), 3);

        // E.g. a 300 x 6 line image and an 80 px layout give a 500 x (80 + 12 + 60) = 500 x 152
        // bitmap, with each line drawn from x (500 - 300) / 2 = 100 to 400.
        int[] size = {(int) (lineBitmap.getWidth() / 3f * 5),
                layout.getHeight() + lineBitmap.getHeight() * 2 + 20 * 3};
        Log.d("LinedVideoTitleSticker", "generateTitleBitmap size width=" + size[0]
                + " height=" + size[1]);
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        //绘制top line
        canvas.drawBitmap(lineBitmap,
                new Rect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight()),
                new RectF((size[0] - lineBitmap.getWidth()) / 2, 0,
                        (size[0] + lineBitmap.getWidth()) / 2, lineBitmap.getHeight()),
                null);
        //绘制bottom line
        canvas.drawBitmap(lineBitmap,
                new Rect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight()),
                new RectF((size[0] - lineBitmap.getWidth()) / 2, size[1] - lineBitmap.getHeight(),
                        (size[0] + lineBitmap.getWidth()) / 2, size[1]),
                null);
        // Both draws have already copied the line pixels into bitmap, so the source can be
        // recycled before the text is drawn.
        if (!lineBitmap.isRecycled()) {
            lineBitmap.recycle();
        }
        //居中
        canvas.translate(0, (size[1] - layout.getHeight()) / 2f);
        // With the example sizes, the text starts at y (152 - 80) / 2 = 36, leaving 30 px between
        // each line and the text.
        layout.draw(canvas);
        return bitmap;
    }
}
