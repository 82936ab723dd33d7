/*
 * Holds an optional view reference; isDetached is true until setView and again after clearView.
 */
package com.alvavia.fr.library.flow;

/**
 * holds a reference to a view.
 */
public class ViewHolder<View> {
    private View view;

    public final void setView(View view) {
        this.view = view;
    }

    public final void clearView(View view) {
        this.view = null;
    }

    public boolean isDetached() {
        return view == null;
    }

    protected View getView() {
        return view;
    }
}
