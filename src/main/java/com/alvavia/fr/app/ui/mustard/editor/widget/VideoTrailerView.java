/*
 * Shows the same mask and logo layout as a trailer overlay whose look is set directly from a
 * progress value. Construction reads the mask color, inflates the layout and then colors the mask;
 * applyMaskColor uses the inflated mask view, so it must come after inflation. setAnim hides the
 * view for negative progress and otherwise shows it, picking a logo frame and a mask alpha from
 * the progress.
 */
package com.alvavia.fr.app.ui.mustard.editor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendevan.app.AppResources;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.EditorDrawables;

public class VideoTrailerView extends FrameLayout {
    private ImageView logoView;
    private View maskView;

    private int[] logoResIds = EditorDrawables.ENDING_LOGO_FRAMES;
    private int frameCount = logoResIds.length;

    private ValueAnimator animator;

    private int maskColor;

    public VideoTrailerView(Context context) {
        this(context, null);
    }

    public VideoTrailerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrailerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initViews();
        applyMaskColor();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleables.VideoTrailerView, defStyleAttr, 0);
        // Styleable index 0 holds the mask color; black is used when it is unset.
        maskColor = array.getColor(0, Color.BLACK);
        array.recycle();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_ending, this);
        logoView = (ImageView) findViewById(R.id.iv_ending_logo);
        maskView = findViewById(R.id.v_ending_mask);
    }

    private void applyMaskColor() {
        maskView.setBackgroundColor(maskColor);
    }

    public void resizeLogo(int width, int containerHeight) {
        if (logoView == null || containerHeight <= 0 || width <= 0) {
            return;
        }
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        // Height is 60% of the smaller side and width a fixed multiple of it; the cast requires
        // the logo's parent to be a RelativeLayout.
        logoParams.height = (int) (Math.min(width, containerHeight) * 0.6f);
        logoParams.width = (int) (logoParams.height * 1.0909091f);
        logoView.setLayoutParams(logoParams);
    }

    public void setAnim(float progress) {
        if (progress < 0) {
            setVisibility(GONE);
            return;
        }

        // Progress above 1 is clamped to 1; with 10 frames, p 0.5 gives index 4.
        final float p = Math.min(1, progress);
        final int index = (int) ((frameCount - 1) * p);

        setVisibility(View.VISIBLE);
        // One animator is reused; its old listeners are removed and it is canceled before being
        // retargeted.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(maskView.getAlpha(), p);
        } else {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator.setFloatValues(maskView.getAlpha(), p);
        }
        // Each update ignores the animated value and sets alpha to the square root of p, e.g. p
        // 0.25 gives 0.5, so the mask turns opaque faster than progress early on.
        animator.addUpdateListener(animation -> {
            logoView.setImageResource(logoResIds[index]);
            maskView.setAlpha((float) Math.sqrt(p));
        });
        animator.setDuration(50);
        animator.start();
    }
}
