/*
 * An ImageView that shows a frame animation, picking a forward or reverse resource from an XML
 * flag, and lets callers start it and later swap it for a fixed image. The loaded
 * AnimationDrawable is cached. Stopping clears the cache, and the next start reloads it.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fendevan.app.AppResources;
import com.fendevan.app.R;

public class ConnectingDotImageView extends ImageView {
    private boolean reverse;

    private AnimationDrawable animationDrawable;

    public ConnectingDotImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ConnectingDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ConnectingDotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.ConnectingDotImageView);
            // This is read before loadAnimation so the right resource is chosen. Without
            // attributes it stays false and the forward animation is used.
            reverse = a.getBoolean(0, false);
            a.recycle();
        }
        loadAnimation();
    }

    private void loadAnimation() {
        if (reverse) {
            setImageResource(R.drawable.connecting_animation_reverse);
        } else {
            setImageResource(R.drawable.connecting_animation);
        }

        Drawable drawable = getDrawable();
        // If the resource does not inflate to an AnimationDrawable, the cache stays null and both
        // start and stop do nothing.
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
        }
    }

    public void startConnecting() {
        if (null == animationDrawable) {
            loadAnimation();
        }

        if (null != animationDrawable) {
            animationDrawable.start();
        }
    }

    /**
     * This only acts while an animation is cached. A second call, or a call before any animation
     * loaded, leaves the image unchanged and ignores resID.
     */
    public void stopConnecting(int resID) {
        if (null != animationDrawable) {
            animationDrawable.stop();
            animationDrawable = null;
            setImageResource(resID);
        }
    }
}
