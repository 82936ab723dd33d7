/*
 * Slides a view in from past its parent's right edge into its laid-out position.
 */
package com.alvavia.fr.app.ui.mustard.editor.animator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideInFromRightAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    // Parent width minus view left, e.g. 720 - 200 = 520, so the view starts with its left edge on
    // the parent's right.
    int distance = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();

    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "translationX", distance, 0)
    );
  }
}
