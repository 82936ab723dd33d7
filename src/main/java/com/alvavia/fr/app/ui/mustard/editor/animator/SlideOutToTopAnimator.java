/*
 * Slides a view up until its bottom edge meets the parent's top, e.g. bottom 150 ends at
 * translationY -150.
 */
package com.alvavia.fr.app.ui.mustard.editor.animator;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideOutToTopAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    getAnimatorAgent().playTogether(
       ObjectAnimator.ofFloat(target, "translationY", 0, -target.getBottom())
    );
  }
}
