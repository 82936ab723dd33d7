package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots: each child view is one dot, laid out in the layout file. The dot of the
 * current page is selected (its drawable's selected state) and fully opaque; the others are
 * dimmed.
 */
public class SimpleDotIndicator extends LinearLayout {

    private static final float UNSELECTED_ALPHA = 0.4f;

    private static final long FADE_DURATION = 200L;

    public SimpleDotIndicator(Context context) {
        super(context);
    }

    public SimpleDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the dot at position as current. A position without a dot clears the selection.
     */
    public void moveTo(int position, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            dot.setSelected(selected);
            float alpha = selected ? 1f : UNSELECTED_ALPHA;
            if (animate) {
                dot.animate().alpha(alpha).setDuration(FADE_DURATION).start();
            } else {
                dot.setAlpha(alpha);
            }
        }
    }
}
