/*
 * Inflates a list header that shows a title and a spinning progress icon, and attaches its holder
 * to the view as the tag. create inflates the layout, sets a new holder as the view's tag, binds
 * the holder's views and sets the title. Because create returns only the View, the tag is how the
 * holder, and so setLoading, is reached. setLoading either shows the icon and starts the holder's
 * endless rotation, or hides the icon and clears the animation.
 */
package com.alvavia.fr.app.ui.mustard.network.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;

public class NormalHeaderViewHolder {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.ivProgressBar)
    ImageView ivProgressBar;

    private RotateAnimation rotateAnimation;

    private NormalHeaderViewHolder() {
        // The pivot is the view's centre (0.5 of its own width and height); the icon turns once
        // every 800 ms at constant speed and repeats until cleared.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private static View inflateHeaderView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.fr_mustard_aplist_header, parent, false);
    }

    public static View create(Context context, CharSequence title, ViewGroup parent) {
        View view = inflateHeaderView(context, parent);
        NormalHeaderViewHolder viewHolder = new NormalHeaderViewHolder();
        view.setTag(viewHolder);
        ButterKnife.bind(viewHolder, view);
        viewHolder.tvTitle.setText(title);

        return view;
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            ivProgressBar.setVisibility(View.VISIBLE);
            ivProgressBar.startAnimation(rotateAnimation);
        } else {
            ivProgressBar.setVisibility(View.GONE);
            ivProgressBar.clearAnimation();
        }
    }
}
