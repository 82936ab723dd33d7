/*
 * Colors the first occurrence of a substring inside a SpannableString in place, doing nothing when
 * either string is null or empty or when the substring is absent.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpannableColorHelper {

    public static void highlightText(SpannableString text, String highlightText, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlightText))
            return;
        String totalText = text.toString();
        int offset = totalText.indexOf(highlightText);
        if (offset < 0)
            return;
        // For "Hello world" and "world", offset is 6 and the span covers 6 to 11;
        // exclusive-exclusive keeps text inserted at either edge uncolored.
        text.setSpan(new ForegroundColorSpan(color),
                offset, offset + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
