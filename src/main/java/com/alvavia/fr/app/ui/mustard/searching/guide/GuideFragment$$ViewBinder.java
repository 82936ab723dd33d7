/*
 * Connects GuideFragment's view fields and click handlers to the views in its inflated layout.
 * bind looks up each required view by id, stores it in the matching fragment field, and for four
 * ids attaches a debouncing click listener that calls the fragment's handler; unbind clears the
 * six fields again.
 */
package com.alvavia.fr.app.ui.mustard.searching.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.SimpleDotIndicator;
import com.alvavia.fr.app.ui.mustard.base.ui.StaticViewPager;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the bound layout, so every id here must
    // exist in it; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.svpGuidePages, "field 'svpGuidePages'");
    target.svpGuidePages = finder.castView(view, R.id.svpGuidePages, "field 'svpGuidePages'");
    view = finder.findRequiredView(source, R.id.sdiPageIndicator, "field 'sdiPageIndicator'");
    target.sdiPageIndicator = finder.castView(view, R.id.sdiPageIndicator, "field 'sdiPageIndicator'");
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    // The debouncing listener ignores a click that follows too quickly after one it has accepted,
    // so a double tap runs clickSetting only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMoreHelp, "field 'tvMoreHelp' and method 'clickMoreHelp'");
    target.tvMoreHelp = finder.castView(view, R.id.tvMoreHelp, "field 'tvMoreHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogo, "field 'tvLogo'");
    target.tvLogo = finder.castView(view, R.id.tvLogo, "field 'tvLogo'");
    // tvBtnSearch gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvBtnSearch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.svpGuidePages = null;
    target.sdiPageIndicator = null;
    target.ivSetting = null;
    target.tvMoreHelp = null;
    target.ivBack = null;
    target.tvLogo = null;
  }
}
