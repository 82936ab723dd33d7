/*
 * Slides a view down from above its parent's top edge into its laid-out position.
 */
package com.alvavia.fr.app.ui.mustard.editor.animator;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideInFromTopAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    // Top plus height is the view's bottom, e.g. 50 + 100 = 150; starting at -150 puts that bottom
    // on the parent's top.
    int distance = target.getTop() + target.getHeight();

    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "translationY", -distance, 0)
    );
  }
}
