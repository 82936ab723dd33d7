/*
 * A RelativeLayout whose touch interception can be forced by a callback set through InterceptHost;
 * it otherwise behaves as a plain RelativeLayout.
 */
package com.alvavia.fr.app.ui.base.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout implements InterceptHost {

    private InterceptCallback interceptCallback;

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInterceptCallback(InterceptCallback callback) {
        interceptCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The callback wins when it returns true. A false or missing callback leaves the decision
        // to RelativeLayout.
        return (interceptCallback != null && interceptCallback.onIntercept(ev)) || super.onInterceptTouchEvent(ev);
    }
}
