/*
 * Wires the dialog's layout views into BottomPullupAlertDialog's fields and routes taps on its
 * three button views to its onViewClicked. bind looks up each id in the inflated source view,
 * casts the text views to TextView, and attaches one click listener per button, while unbind
 * clears the fields again.
 */
package com.alvavia.fr.app.ui.base.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class BottomPullupAlertDialog$$ViewBinder<T extends BottomPullupAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error, so renaming a field or an id means changing both.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.vTitleDivider, "field 'mVTitleDivider'");
    target.mVTitleDivider = view;
    view = finder.findRequiredView(source, R.id.tvPositive, "field 'mTvPositive' and method 'onViewClicked'");
    target.mTvPositive = finder.castView(view, R.id.tvPositive, "field 'mTvPositive'");
    // The debouncing wrapper ignores a rapid second tap, so one quick double tap gives a single
    // onViewClicked and a single dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vPositiveDivider, "field 'mVPositiveDivider'");
    target.mVPositiveDivider = view;
    view = finder.findRequiredView(source, R.id.tvNeutral, "field 'mTvNeutral' and method 'onViewClicked'");
    target.mTvNeutral = finder.castView(view, R.id.tvNeutral, "field 'mTvNeutral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.vNeutralDivider, "field 'mVNeutralDivider'");
    target.mVNeutralDivider = view;
    view = finder.findRequiredView(source, R.id.tvNegative, "field 'mTvNegative' and method 'onViewClicked'");
    target.mTvNegative = finder.castView(view, R.id.tvNegative, "field 'mTvNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mVTitleDivider = null;
    target.mTvPositive = null;
    target.mVPositiveDivider = null;
    target.mTvNeutral = null;
    target.mVNeutralDivider = null;
    target.mTvNegative = null;
  }
}
