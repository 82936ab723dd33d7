/*
 * A LinearLayout whose onInterceptTouchEvent first defers to a pluggable callback set through
 * InterceptHost, so outside code can take touch streams away from its children.
 */
package com.alvavia.fr.app.ui.base.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout implements InterceptHost {

    private InterceptCallback interceptCallback;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInterceptCallback(InterceptCallback callback) {
        // Passing null removes the callback and restores plain LinearLayout interception.
        interceptCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true from the callback intercepts without consulting LinearLayout. Otherwise the stock
        // rule decides.
        return (interceptCallback != null && interceptCallback.onIntercept(ev)) || super.onInterceptTouchEvent(ev);
    }
}
