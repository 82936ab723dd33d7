/*
 * A FrameLayout whose touch interception can be forced by a callback attached through
 * InterceptHost. Without a callback, it intercepts exactly as a plain FrameLayout does.
 */
package com.alvavia.fr.app.ui.base.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptFrameLayout extends FrameLayout implements InterceptHost {

    private InterceptCallback interceptCallback;

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInterceptCallback(InterceptCallback callback) {
        interceptCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The callback is asked first and short-circuits on true. A false or absent callback falls
        // back to the stock FrameLayout decision.
        return (interceptCallback != null && interceptCallback.onIntercept(ev)) || super.onInterceptTouchEvent(ev);
    }
}
