/*
 * Lets a caller decide, per touch event, whether a host layout intercepts it.
 */
package com.alvavia.fr.app.ui.base.intercept;

import android.view.MotionEvent;

public interface InterceptCallback {

    boolean onIntercept(MotionEvent event);
}
