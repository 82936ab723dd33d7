/*
 * Overlays an ending mask and an animated logo on the last stretch of a video, driven by playback
 * time. Each updateEndingState call derives a visible window, a fade ramp and a hold period from
 * the duration. It then hides the view before the window, fades the mask toward an alpha
 * proportional to progress through the ramp, and shows the final logo frame once the mask is fully
 * opaque. animateMaskAlpha reuses one animator and picks the logo frame from the target alpha.
 * setScaledVideoTime converts player time at a playback speed into real time before delegating.
 */
package com.alvavia.fr.app.ui.mustard.editor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.EditorDrawables;

public class VideoEndingView extends FrameLayout {
    private View maskView;
    private ImageView logoView;

    private int[] logoResIds = EditorDrawables.ENDING_LOGO_FRAMES;
    private int frameCount = logoResIds.length;

    /**
     * Starting at -1 forces the timing to be recomputed on the first update.
     */
    private long durationMs = -1;
    private long alphaTimeMs = 1500;
    private long keepTimeMs = 500;
    private long fakeDurationMs = 2000;

    private ValueAnimator alphaAnimator;

    public VideoEndingView(Context context) {
        this(context, null);
    }

    public VideoEndingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoEndingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (isInEditMode()) { // 预览模式需要隐藏
            return;
        }
        // Only reached outside edit mode; in edit mode maskView and logoView stay null.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.layout_video_ending, this, true);
        maskView = root.findViewById(R.id.v_ending_mask);
        logoView = (ImageView) root.findViewById(R.id.iv_ending_logo);
    }

    public void setScaledVideoTime(long playerTimeMs, float speedScale, long oriDurationMs) {
        // E.g. player time 4000 ms at speed 2 gives 2000 ms of real time.
        long realTimeMs = (long) (playerTimeMs / speedScale);
        long realDuration = (long) (oriDurationMs / speedScale);

        updateEndingState(realTimeMs, realDuration);
    }

    public void updateEndingState(long currentMs, long durationMs) {
        if (this.durationMs != durationMs) {
            this.durationMs = durationMs;
            // 根据视频时长来适配时间
            if (this.durationMs < 2000) {
                // Short videos use their whole length: e.g. 1200 ms gives a 1200 ms window, a 900
                // ms ramp and a 300 ms hold.
                fakeDurationMs = this.durationMs;
                alphaTimeMs = (long) (this.durationMs / 4f * 3f);
                keepTimeMs = this.durationMs - alphaTimeMs;
            } else {
                fakeDurationMs = 2000;
                alphaTimeMs = 1500;
                keepTimeMs = 500;
            }
        }

        // With a 10000 ms video the view appears at 8000 ms, fades until 9500 ms and holds until
        // the end.
        if (currentMs >= this.durationMs - fakeDurationMs) {
            setVisibility(View.VISIBLE);
            if (currentMs <= this.durationMs - keepTimeMs) {
                // E.g. duration 10000 and current 8750 give alpha = 1 - (10000 - 8750 - 500) /
                // 1500 = 0.5.
                float alpha = 1 - ((float) this.durationMs - currentMs - keepTimeMs) / alphaTimeMs;
                Log.e("VideoEndingView", "setVideoTime currentMs=" + currentMs + " durationMs=" + durationMs
                        + " mDurationMs=" + this.durationMs + " mAlphaTime=" + alphaTimeMs + " mKeepTime=" + keepTimeMs
                        + " mFakeDuration=" + fakeDurationMs + " factor=" + alpha);

                animateMaskAlpha(Math.min(1, Math.max(0, alpha)));
            } else {
                if (maskView.getAlpha() != 1) { // 渐变到1后，不再处理
                    animateMaskAlpha(1);
                } else {
                    // Once the mask is opaque, any pending fade is stopped and the logo is pinned
                    // to its last frame.
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();
                    }
                    logoView.setImageResource(logoResIds[frameCount - 1]);
                }
            }
        } else {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            // Resetting alpha makes the next entry into the window fade in from transparent.
            maskView.setAlpha(0);
            setVisibility(View.GONE);
        }
    }

    private void animateMaskAlpha(float alpha) {
        // One animator is reused; its old listeners are removed and it is canceled before being
        // retargeted from the mask's current alpha.
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(maskView.getAlpha(), alpha);
        } else {
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.cancel();
            alphaAnimator.setFloatValues(maskView.getAlpha(), alpha);
        }
        alphaAnimator.addUpdateListener(animation -> {
            maskView.setAlpha((float) animation.getAnimatedValue());

            // The frame comes from the target alpha, not the animated value; with 10 frames an
            // alpha of 0.5 picks index 4.
            int index = (int) (alpha * (frameCount - 1));
            logoView.setImageResource(logoResIds[index]);
        });
        alphaAnimator.setDuration(80);
        alphaAnimator.start();
    }

    public void resizeLogo(int width, int containerHeight) {
        Log.d("VideoEndingView", "changeEndingHeight containerHeight=" + containerHeight + " mIvLogo=" + logoView);
        if (logoView != null && containerHeight > 0 && width > 0) {
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            // Logo height is 60% of the smaller side and width follows at a fixed ratio; e.g. 1080
            // by 600 gives 360 by 392. The cast assumes the logo sits in a RelativeLayout.
            logoParams.height = (int) (Math.min(width, containerHeight) * 0.6f);
            logoParams.width = (int) (logoParams.height * 1.0909091f);
            logoView.setLayoutParams(logoParams);
        }
    }
}
