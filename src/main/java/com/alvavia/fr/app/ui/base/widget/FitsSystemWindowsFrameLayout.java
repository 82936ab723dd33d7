package com.alvavia.fr.app.ui.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Remembers the last system window insets and applies them again whenever a child is added.
 */
public class FitsSystemWindowsFrameLayout extends FrameLayout {

    private Rect insets = new Rect();
    private Rect pendingInsets = new Rect();
    
    public FitsSystemWindowsFrameLayout(Context context){
        super(context);
    }
    
    public  FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public  FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
	@Override
    protected boolean fitSystemWindows(Rect insets) {
        // The rect is copied so later dispatches can reapply it to newly added children.
        this.insets.set(insets);
        super.fitSystemWindows(insets);
        // Returning false leaves the insets for other views in the tree as well.
        return false; // insets are not consumed, so other views in the tree receive them too
    }

	@Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        super.addView(child, index, params);
        // The stored insets are copied before the call, so the call cannot change the saved
        // values.
        this.pendingInsets.set(this.insets);
        super.fitSystemWindows(this.pendingInsets);
    }
 }
