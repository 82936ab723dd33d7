package com.alvavia.fr.app.ui.mustard.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the activity detail and gallery viewer screens, one page per activity. Pages that
 * handle their own drags (players, timelines) stop it from intercepting touches through
 * requestDisallowInterceptTouchEvent.
 */
public class ActivityDetailPager extends ViewPager {
    public ActivityDetailPager(Context context) {
        super(context);
    }

    public ActivityDetailPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
