/*
 * Butter Knife binder for GuideFragment. bind looks up three required views in the inflated layout
 * and casts them into the fragment's fields. It attaches debounced click listeners that call the
 * fragment's methods for the setting icon and the search button. unbind sets those fields back to
 * null.
 */
package com.alvavia.fr.app.ui.mustard.nobound.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class GuideFragment$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.nobound.guide.GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.svpGuidePages, "field 'svpGuidePages'");
    target.svpGuidePages = finder.castView(view, R.id.svpGuidePages, "field 'svpGuidePages'");
    view = finder.findRequiredView(source, R.id.sdiPageIndicator, "field 'sdiPageIndicator'");
    target.sdiPageIndicator = finder.castView(view, R.id.sdiPageIndicator, "field 'sdiPageIndicator'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message that is raised when the view is missing.
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSetting();
      }
    });
    // The search button is bound only for its click, so no field is assigned and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvBtnSearch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views, which go away with the
   * fragment's view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.svpGuidePages = null;
    target.sdiPageIndicator = null;
    target.ivSetting = null;
  }
}
