/*
 * Animates this rounded layout between two sizes while easing its corner radius.
 * createResizeAnimator builds three animators that run together. Two write height and width into
 * the layout params on each frame and make the parent measure and lay out again. The third moves
 * currentRadius, which the base class's onDraw uses for the clip. The returned set is not started,
 * and the view must already have layout params and a View parent.
 */
package com.alvavia.fr.app.ui.base.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

public class CircleRectLayout extends BaseCircleLayout {

    public CircleRectLayout(Context context) {
        super(context);
    }

    public CircleRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleRectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the values; no redraw is requested, so the new radius shows on the next draw.
     */
    public void setRadii(float initRadius, float currentRadius) {
        this.initRadius = initRadius;
        this.currentRadius = currentRadius;
    }

    public float getCurrentRadius() {
        return currentRadius;
    }

    public float getInitRadius() {
        return initRadius;
    }

    public Animator createResizeAnimator(final int startHeight, final int startWidth,
                                         final int endHeight, final int endWidth) {

        final AnimatorSet animatorSet = new AnimatorSet();

        Log.d("CircleRectLayout", "startHeight =" + startHeight + ", startWidth =" + startWidth + ", endHeight = " + endHeight + " endWidth =" + endWidth);

        ValueAnimator heightValueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        ValueAnimator widthValueAnimator = ValueAnimator.ofInt(startWidth, endWidth);

        heightValueAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = CircleRectLayout.this.getLayoutParams();
            layoutParams.height = height;
            Log.d("CircleRectLayout", "height updated =" + height);
            CircleRectLayout.this.setLayoutParams(layoutParams);
            updateParentLayout();
        });

        widthValueAnimator.addUpdateListener(animation -> {
            int width = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = CircleRectLayout.this.getLayoutParams();
            layoutParams.width = width;
            CircleRectLayout.this.setLayoutParams(layoutParams);
            updateParentLayout();
        });

        ValueAnimator clipValueAnimator;

        // Growing wider squares the corners, from the current radius down to 0. Any other case,
        // equal widths included, rounds them from 0 up to initRadius; for example, going from 200
        // to 400 wide with currentRadius 24 runs the radius from 24 to 0.
        if (startWidth < endWidth) {
            clipValueAnimator = ValueAnimator.ofFloat(currentRadius, 0);
        } else {
            clipValueAnimator = ValueAnimator.ofFloat(0, initRadius);
        }

        // With acceleration the radius changes slowly at first and fastest at the end of the
        // resize.
        clipValueAnimator.setInterpolator(new AccelerateInterpolator());
        clipValueAnimator.addUpdateListener(
                animation -> currentRadius = (float) animation.getAnimatedValue());

        animatorSet.playTogether(heightValueAnimator, widthValueAnimator, clipValueAnimator);

        return animatorSet;
    }

    // Forces the parent to re-measure and re-layout at its current size
    private void updateParentLayout() {
        // Runs on every height and width frame; getParent must return a View here or the cast
        // throws.
        View parent = (View) getParent();
        parent.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY));

        parent.layout(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
    }
}
