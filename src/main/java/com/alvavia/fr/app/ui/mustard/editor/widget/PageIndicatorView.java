/*
 * Shows a centered horizontal row of dot views, one per page, where one dot uses the selected
 * drawable and the rest use the normal one. setPageCount builds the row and selects the first dot.
 * setSelectedPage then swaps backgrounds, so it needs setPageCount to have run first, because dots
 * stays null until then.
 */
package com.alvavia.fr.app.ui.mustard.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fendevan.app.R;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {
    private Context context = null;
    private int dotSize = 5;
    private int dotMargin = 2;
    private List<View> dots = null;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

    private void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // Converts the dp defaults to pixels once; from here on the fields hold pixels.
        dotSize = DisplayUtils.dipToPx(context, (float) dotSize);
        dotMargin = DisplayUtils.dipToPx(context, (float) dotMargin);
	}

    public void setPageCount(int pageCount) {
        if (dots == null) {
            dots = new ArrayList<>();
        } else {
            // Rebuilding clears the list and removes every child view of this layout, not only the
            // dots.
            dots.clear();
            removeAllViews();
		}

        // One LayoutParams object is shared by all dots: full margin on the sides and bottom, half
        // margin on top.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
        lp.setMargins(dotMargin, dotMargin / 2, dotMargin, dotMargin);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.fr_mustard_shape_circle_normal);
            addView(dot, lp);
            dots.add(dot);
        }
        if (dots.size() > 0) {
            dots.get(0).setBackgroundResource(R.drawable.fr_mustard_shape_circle_selected);
		}
	}

    public void setSelectedPage(int pos) {
        for (int i = 0; i < dots.size(); i++) {
            // A pos outside 0..size-1 leaves every dot normal.
            if (i == pos) {
                dots.get(i).setBackgroundResource(R.drawable.fr_mustard_shape_circle_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.fr_mustard_shape_circle_normal);
            }
        }
	}
}
