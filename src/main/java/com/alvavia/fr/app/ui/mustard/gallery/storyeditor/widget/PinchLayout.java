/*
 * Shows a pinch-gesture hint: it inflates a layout with two images and loops an animation on each
 * until the first touch, which stops both animations and hides the layout. The constructor chain
 * ends in init, which sets the two images that onTouchEvent uses.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendevan.app.R;

public class PinchLayout extends RelativeLayout {

    private Context context;

    private ImageView leftImage;
    private ImageView rightImage;

    public PinchLayout(Context context) {
        this(context, null);
    }

    public PinchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview, nothing is inflated or animated.
        if (this.isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pinch, this);
        leftImage = findViewById(R.id.iv_left);
        rightImage = findViewById(R.id.iv_right);
        Animation leftAnimation = AnimationUtils.loadAnimation(this.context, R.anim.pinch_anim_left_down);
        // Integer.MAX_VALUE repeats with RESTART keep the animation looping for as long as the
        // hint is shown.
        leftAnimation.setRepeatCount(Integer.MAX_VALUE);
        leftAnimation.setRepeatMode(Animation.RESTART);
        Animation rightAnimation = AnimationUtils.loadAnimation(this.context, R.anim.pinch_anim_right_up);
        rightAnimation.setRepeatCount(Integer.MAX_VALUE);
        rightAnimation.setRepeatMode(Animation.RESTART);
        leftImage.startAnimation(leftAnimation);
        rightImage.startAnimation(rightAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        leftImage.clearAnimation();
        rightImage.clearAnimation();
        setVisibility(GONE);
        return true;
    }
}
