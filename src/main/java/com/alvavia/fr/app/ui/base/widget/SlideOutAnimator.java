package com.alvavia.fr.app.ui.base.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideOutAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    // The reverse of SlideInDownAnimator: slides up until the bottom edge is at the parent's top.
    getAnimatorAgent().playTogether(
       ObjectAnimator.ofFloat(target, "translationY", 0, -target.getBottom())
    );
  }
}
