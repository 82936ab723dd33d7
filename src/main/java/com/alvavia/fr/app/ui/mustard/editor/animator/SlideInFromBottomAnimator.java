/*
 * Slides a view up from below its parent's bottom edge into its laid-out position.
 */
package com.alvavia.fr.app.ui.mustard.editor.animator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideInFromBottomAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    // Parent height minus view top, e.g. 1000 - 600 = 400, so the view starts with its top on the
    // parent's bottom.
    int distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();

    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "translationY", distance, 0)
    );
  }
}
