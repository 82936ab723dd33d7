package com.alvavia.fr.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import android.support.v4.content.ContextCompat;

/**
 * Converts dp and sp to pixels and reads the screen and resource sizes.
 */
public class DisplayUtils {

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    /**
     * The same as dpToPx.
     */
    public static int dipToPx(Context context, float dip) {
        return dpToPx(context, dip);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The height of the system status bar, 0 where the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /**
     * The dimension in whole pixels, rounded down as getDimensionPixelOffset does.
     */
    public static int getDimensionPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }

    /**
     * The dimension in whole pixels, rounded, and at least 1 for a non-zero size.
     */
    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
