package com.alvavia.fr.app.ui.base;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Shows and hides views with an animation. A show makes the view visible before the animation
 * starts; a hide sets GONE (or INVISIBLE) once its animation ends.
 */
public final class ViewAnimations {

    private static final long FADE_DURATION = 300L;

    private ViewAnimations() {
    }

    public static void animate(View view, Techniques technique, long duration) {
        YoYo.with(technique).duration(duration).playOn(view);
    }

    public static void show(View view, Techniques technique, long duration) {
        show(view, technique.getAnimator(), duration);
    }

    public static void show(View view, BaseViewAnimator animator, long duration) {
        showWithCallback(view, animator, duration, null);
    }

    /**
     * @param onEnd run when the animation ends; may be null
     */
    public static void showWithCallback(View view, BaseViewAnimator animator, long duration, Runnable onEnd) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(animator).duration(duration).withListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).playOn(view);
    }

    public static void hide(View view, Techniques technique, long duration) {
        hide(view, technique.getAnimator(), duration);
    }

    public static void hide(View view, BaseViewAnimator animator, long duration) {
        hideTo(view, animator, duration, View.GONE);
    }

    public static void hideInvisible(View view, Techniques technique, long duration) {
        hideTo(view, technique.getAnimator(), duration, View.INVISIBLE);
    }

    public static void fadeIn(View view) {
        show(view, Techniques.FadeIn, FADE_DURATION);
    }

    public static void fadeOut(View view) {
        hide(view, Techniques.FadeOut, FADE_DURATION);
    }

    public static void showAnimated(ViewStubHolder stub, Techniques technique, long duration) {
        showAnimated(stub, technique, duration, null, null);
    }

    /**
     * Inflates the stub if needed, then shows it animated.
     *
     * @param onEnd   run when the animation ends; may be null
     * @param onStart run when the animation starts; may be null
     */
    public static void showAnimated(ViewStubHolder stub, Techniques technique, long duration,
                                    Runnable onEnd, Runnable onStart) {
        View view = stub.show();
        YoYo.with(technique).duration(duration).withListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onStart != null) {
                    onStart.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).playOn(view);
    }

    public static void hideAnimated(ViewStubHolder stub, Techniques technique, long duration) {
        hideAnimated(stub, technique, duration, true, null);
    }

    public static void hideAnimated(ViewStubHolder stub, Techniques technique, long duration, boolean animated) {
        hideAnimated(stub, technique, duration, animated, null);
    }

    /**
     * Hides a shown stub, animated or at once. onEnd runs in every case, also when the stub was
     * never shown.
     */
    public static void hideAnimated(ViewStubHolder stub, Techniques technique, long duration,
                                    boolean animated, Runnable onEnd) {
        if (!animated || !stub.isShown()) {
            stub.hide();
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        YoYo.with(technique).duration(duration).withListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stub.hide();
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).playOn(stub.getView());
    }

    private static void hideTo(View view, BaseViewAnimator animator, long duration, int visibility) {
        YoYo.with(animator).duration(duration).withListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
            }
        }).playOn(view);
    }
}
