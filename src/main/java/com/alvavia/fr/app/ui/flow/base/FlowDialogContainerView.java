/*
 * Hosts dialog views inflated from layout ids and stacks them. showDialog makes the container
 * visible and inflates a full-size FlowDialogView. It links the dialog back to this container,
 * adds it and calls show. removeDialog runs the dialog's dismiss and removes the view only in its
 * callback, hiding the container once no children remain.
 */
package com.alvavia.fr.app.ui.flow.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class FlowDialogContainerView extends FrameLayout {
    private LayoutInflater inflater;

    public FlowDialogContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    public <T extends View> T showDialog(int layoutId) {
        setVisibility(VISIBLE);
        // The view is inflated with this as its parent for layout params but not attached; addView
        // attaches it later.
        View inflate = inflater.inflate(layoutId, this, false);
        inflate.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A root view that is not a FlowDialogView fails here, before anything is added.
        if (!(inflate instanceof FlowDialogView)) throw new RuntimeException("need implement FlowDialogView");

        FlowDialogView dv = ((FlowDialogView) inflate);
        dv.setParent(this);
        // Added last, so the new dialog is drawn above any children already present.
        addView(inflate);
        dv.show();
        // This is an unchecked cast, so a T that does not match the inflated root gives the caller
        // a ClassCastException.
        return (T) inflate;
    }

    public void removeDialog(final FlowDialogView dialogView) {
        dialogView.dismiss(new Runnable() {
            @Override
            public void run() {
                removeView((View) dialogView);
                if (getChildCount() == 0) setVisibility(GONE);
            }
        });
    }
}
