/*
 * Turns a drawn pattern into a string with one digit character per cell, '1' plus three times the
 * row plus the column, so row 1, column 2 gives '6'; a null pattern gives an empty string.
 */
package com.alvavia.fr.app.ui.flow.security;

import android.util.Log;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class PatternEncoder {
    public static String patternToString(List<PatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternView.Cell cell = pattern.get(i);
            // ASCII code of '1' is 49.
            res[i] = (byte) ('1' + ( 3 * cell.getRow() + cell.getColumn()));
        }
        // Only the cell count is logged, never the encoded pattern.
        Log.d("Utils", "patternToString: " + patternSize + " cells");
        return new String(res);
    }
}
