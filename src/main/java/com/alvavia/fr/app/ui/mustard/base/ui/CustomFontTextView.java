/*
 * A text view that applies an app typeface named by an XML attribute, looked up through FontCache.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fendevan.app.AppResources;
import com.alvavia.fr.app.cmpts.util.FontCache;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.CustomFontTextView);
            // The layout editor preview skips the lookup and keeps the default typeface.
            if (!isInEditMode()) {
                String font = a.getString(0);
                // An empty or missing name, or a null result from the cache, leaves the current
                // typeface in place.
                if (!TextUtils.isEmpty(font)) {
                    Typeface t = FontCache.getAppTypeface(context, font);
                    if (null != t) {
                        setTypeface(t);
                    }
                }
            }
            // Once attrs is non-null the array is recycled on every path, including in edit mode.
            a.recycle();
        }
    }

}
