/*
 * Input filter that accepts an edit to a text field only when the whole text it would produce
 * parses as a long lying within an inclusive range.
 */
package com.alvavia.fr.app.cmpts.gesture;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberRangeInputFilter implements InputFilter {

    private long min;
    private long max;

    public NumberRangeInputFilter(int min, long max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text the edit would produce: dest "12" with "3" typed at the end gives
            // "123", which is then parsed.
            long input = Long.parseLong(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the inserted characters, while null keeps the edit as typed; a parse
        // failure, such as text that is no longer numeric, also ends here.
        return "";
    }

    private boolean isInRange(long a, long b, long c) {
        // Bounds may come in either order: isInRange(10, 1, 5) takes the second branch and returns
        // true.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
