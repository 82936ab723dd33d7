/*
 * An image view that replaces its bitmap with a crossfade. It builds a two-layer
 * TransitionDrawable from the current picture to the new one and runs it for a settable number of
 * milliseconds, 1500 by default. Repeated calls keep only one level of transition.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CrossfadeImageView extends AppCompatImageView {

    private int mDuration = 1500;

    public CrossfadeImageView(Context context) {
        super(context);
    }

    public CrossfadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossfadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCrossFadeDuration(int duration) {
        mDuration = duration;
    }

    public void setImageBitmapCrossfade(Bitmap bitmap) {
        Drawable oldDrawable = getDrawable();
        // With nothing shown yet there is nothing to fade from, so the bitmap is set directly.
        if (oldDrawable == null) {
            setImageDrawable(new BitmapDrawable(bitmap));
            return;
        }

        if (oldDrawable instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) oldDrawable;
            transitionDrawable.getDrawable(0).setCallback(null); // prevent nested transition
            // Layer 1 holds the last target bitmap, so a crossfade started mid-transition fades
            // from that bitmap rather than wrapping the whole running transition.
            oldDrawable = transitionDrawable.getDrawable(1);
        }
        TransitionDrawable newDrawable = crossfadeDrawable(oldDrawable, new BitmapDrawable(bitmap));
        setImageDrawable(newDrawable);
        newDrawable.startTransition(mDuration);
    }

    private TransitionDrawable crossfadeDrawable(Drawable src, Drawable target) {
        Drawable[] drawables = new Drawable[2];
        drawables[0] = src;
        drawables[1] = target;
        TransitionDrawable result = new TransitionDrawable(drawables);
        // Cross-fade mode also fades the first layer out instead of just drawing the second over
        // it, which matters for bitmaps with transparency.
        result.setCrossFadeEnabled(true);
        return result;
    }

}
