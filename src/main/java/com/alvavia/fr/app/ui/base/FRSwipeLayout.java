package com.alvavia.fr.app.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

/**
 * Base of the app's swipeable list items (DevicesPairedView).
 */
public class FRSwipeLayout extends SwipeLayout {

    public FRSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
