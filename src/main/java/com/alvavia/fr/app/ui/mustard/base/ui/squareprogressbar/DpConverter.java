package com.alvavia.fr.app.ui.mustard.base.ui.squareprogressbar;

import android.content.Context;

public final class DpConverter {

    private DpConverter() {
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
