/*
 * Connects the fragment's ivSetting field to its view in the inflated layout and makes taps on it
 * call clickSetting; unbind drops the view reference.
 */
package com.alvavia.fr.app.ui.mustard.nobound.searching;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class SearchingFragment$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.nobound.searching.SearchingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so rapid taps do
    // not open settings repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listener stays on the view; only the fragment's reference is cleared.
    target.ivSetting = null;
  }
}
