/*
 * An image view, drawn at 60% opacity, that shows a connecting indicator chosen by an integer
 * device type: a static image for type 3 and a frame animation for every other type. Only type 1
 * actually starts the animation, and stopping it clears the image.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fendevan.app.R;

public class DeviceConnectingImageView extends AppCompatImageView {

    /**
     * -1 is neither 1 nor 3, so the first setDeviceType call with either of those values loads its
     * image.
     */
    private int mDeviceType = -1;
    private AnimationDrawable mAnimationDrawable;

    public DeviceConnectingImageView(Context context) {
        super(context);
        initView();
    }

    public DeviceConnectingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeviceConnectingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setAlpha(0.6f);
    }

    public void setDeviceType(int deviceType) {
        // Passing the current type again returns early and keeps whatever image is shown,
        // including none after stopAnimation.
        if (mDeviceType == deviceType) {
            return;
        }

        mDeviceType = deviceType;
        // device type 3 shows a static image, the others the animation
        if (mDeviceType == 3) {
            mAnimationDrawable = null;
            setImageResource(R.drawable.ic_device_connecting_sk);
        } else {
            loadFRAnimation();
        }
    }

    void loadFRAnimation() {
        // The cast throws ClassCastException if the resource does not inflate to an
        // AnimationDrawable.
        mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_device_connecting_fr);
        setImageDrawable(mAnimationDrawable);
    }

    public void startAnimation() {
        if (mDeviceType == 1) {
            // This reloads the animation after stopAnimation cleared it, so a start can follow a
            // stop.
            if (null == mAnimationDrawable) {
                loadFRAnimation();
            }
            mAnimationDrawable.start();
        }
    }

    public void stopAnimation() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
            setImageDrawable(null);
        }
    }
}
