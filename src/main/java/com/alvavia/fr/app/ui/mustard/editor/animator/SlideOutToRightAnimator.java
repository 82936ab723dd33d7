/*
 * Slides a view right from its laid-out position until its left edge reaches the parent's right
 * edge.
 */
package com.alvavia.fr.app.ui.mustard.editor.animator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideOutToRightAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    // E.g. with parent width 720 and left 200, the view ends translated 520 px to the right.
    int distance = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();

    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "translationX", 0, distance)
    );
  }
}
