/*
 * An image view whose alpha follows its enabled state each time setEnabled is called, while
 * dimWhenDisabled is true.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * support two states: enabled or disabled, when disabled, the displayed
 * image is dimmed.
 */
public class TwoStateImageView extends ImageView {
    public TwoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStateImageView(Context context) {
        this(context, null);
    }

    private boolean dimWhenDisabled = true;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (dimWhenDisabled) {
            if (enabled) {
                setAlpha(255);
            } else {
                // 102 of 255 is 40% opacity; enabling the view restores full opacity.
                setAlpha(102);
            }
        }
    }
}
