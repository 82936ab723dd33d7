package com.alvavia.fr.app.ui.base;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * A length in pixels, made from dp or from the screen width. init must run once (App.onCreate)
 * before any value is made.
 */
public final class Dimens {

    private static DisplayMetrics sMetrics;

    private final float mPixels;

    private Dimens(float pixels) {
        mPixels = pixels;
    }

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    public static Dimens fromDp(float dp) {
        return new Dimens(dp * sMetrics.density);
    }

    public static Dimens fromScreenWidth() {
        return new Dimens(sMetrics.widthPixels);
    }

    public Dimens subtract(float pixels) {
        return new Dimens(mPixels - pixels);
    }

    public Dimens divide(float divisor) {
        return new Dimens(mPixels / divisor);
    }

    public int toPixels() {
        return Math.round(mPixels);
    }
}
