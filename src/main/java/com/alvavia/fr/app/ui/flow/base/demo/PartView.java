/*
 * A LinearLayout that only logs, under the tag PartView, when inflation finishes and when it
 * attaches to or detaches from a window. Each log call follows the super call, so each message
 * marks a completed step, and layout behavior is unchanged.
 */
package com.alvavia.fr.app.ui.flow.base.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class PartView extends LinearLayout {
    public PartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d("PartView", "onFinishInflate: ");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("PartView", "onAttachedToWindow: ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("PartView", "onDetachedFromWindow: ");
    }
}
