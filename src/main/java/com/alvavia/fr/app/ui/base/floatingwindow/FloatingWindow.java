/*
 * Pairs a view with the layout params used to add it.
 */
package com.alvavia.fr.app.ui.base.floatingwindow;

import android.view.View;
import android.view.ViewGroup;

public interface FloatingWindow {

    View getView();

    ViewGroup.LayoutParams getLayoutParamsForWindowManager();
}
