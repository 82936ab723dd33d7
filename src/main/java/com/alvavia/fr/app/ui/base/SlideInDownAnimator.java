package com.alvavia.fr.app.ui.base;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideInDownAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    // Starts with the bottom edge at the parent's top and slides down into place.
    getAnimatorAgent().playTogether(
       ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(), 0)
    );
  }
}
