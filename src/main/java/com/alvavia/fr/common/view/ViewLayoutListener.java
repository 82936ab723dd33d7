package com.alvavia.fr.common.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A global layout listener that adds itself to the view's tree observer on creation; detach
 * removes it.
 */
public abstract class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;

    public ViewLayoutListener(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
    }
}
