/*
 * Binds OneDeviceFragment's views from a root view. bind looks up each required view by id and
 * casts it into the matching field. It also attaches debounced click listeners that call the
 * fragment's click methods. unbind clears the seven view fields. The pair button gets a listener
 * but no field, so unbind has nothing to clear for it.
 */
package com.alvavia.fr.app.ui.mustard.searching.onedevice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class OneDeviceFragment$$ViewBinder<T extends OneDeviceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout; the description string names the
   * field or method that needed that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDeviceInfo, "field 'tvDeviceInfo'");
    target.tvDeviceInfo = finder.castView(view, R.id.tvDeviceInfo, "field 'tvDeviceInfo'");
    view = finder.findRequiredView(source, R.id.tvGoForHelp, "field 'tvGoForHelp' and method 'clickGoForHelp'");
    target.tvGoForHelp = finder.castView(view, R.id.tvGoForHelp, "field 'tvGoForHelp'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGoForHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPrompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tvPrompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.ivDeviceIcon, "field 'ivDeviceIcon'");
    target.ivDeviceIcon = finder.castView(view, R.id.ivDeviceIcon, "field 'ivDeviceIcon'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogo, "field 'tvLogo'");
    target.tvLogo = finder.castView(view, R.id.tvLogo, "field 'tvLogo'");
    // The pair button is looked up only to attach onPairClicked, so no field is assigned.
    view = finder.findRequiredView(source, R.id.tvBtnPair, "method 'onPairClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPairClicked();
      }
    });
  }

  /**
   * Listeners set during bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvDeviceInfo = null;
    target.tvGoForHelp = null;
    target.ivSetting = null;
    target.tvPrompt = null;
    target.ivDeviceIcon = null;
    target.ivBack = null;
    target.tvLogo = null;
  }
}
