package com.alvavia.fr.app.ui.base.widget;

import android.view.animation.Interpolator;

/**
 * Eases out strongly: a pulled-out zoom springs back fast at first and settles slowly.
 */
public class ZoomReleaseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0f;
        return 1.0f + t * t * t * t * t;
    }
}
