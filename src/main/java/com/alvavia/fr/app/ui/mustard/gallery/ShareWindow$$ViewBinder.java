/*
 * Butter Knife binder for ShareWindow. bind finds the share-target grid in the inflated source
 * view and stores it in the target's field, and it sends done-button clicks to onViewClicked
 * through a debouncing listener. unbind clears only the grid field; the click listener stays on
 * the view.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ShareWindow$$ViewBinder<T extends ShareWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvShareTargets, "field 'gvShareTargets'");
    target.gvShareTargets = finder.castView(view, R.id.gvShareTargets, "field 'gvShareTargets'");
    view = finder.findRequiredView(source, R.id.tbBtnShareDone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gvShareTargets = null;
  }
}
