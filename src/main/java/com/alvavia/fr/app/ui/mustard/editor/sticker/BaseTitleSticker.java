/*
 * Base for text title stickers: holds the title, builds the shared white anti-aliased title paint,
 * and clips horizontally from the left, so raising the level reveals the title from left to right.
 * Their width ratio is 0.6 instead of the base 0.75.
 */
package com.alvavia.fr.app.ui.mustard.editor.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.text.TextPaint;
import android.view.Gravity;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.common.util.DisplayUtils;

public abstract class BaseTitleSticker extends BaseSticker {
    String text;

    BaseTitleSticker(Context context, String text) {
        super(context);
        this.text = text;
    }

    static TextPaint createTitlePaint(Context context) {
        TextPaint paint = new TextPaint();
        // The text size is converted through the application instance, while the typeface is
        // loaded through the given context.
        paint.setTextSize(DisplayUtils.dpToPx(App.getInstance(), 20.0f));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setTypeface(FontCache.getAppTypeface(context, "DINCond-Medium.otf"));
        return paint;
    }

    @Override
    protected int getClipGravity() {
        return Gravity.LEFT;
    }

    @Override
    protected int getClipOrientation() {
        return ClipDrawable.HORIZONTAL;
    }

    @Override
    public float getWidthRatio() {
        return 0.6f;
    }
}
