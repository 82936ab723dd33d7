/*
 * Connects a OneDeviceFragment to its inflated layout. bind looks up each required view by id and
 * casts it into a field on the target. The help text, settings icon and pair button get debouncing
 * click listeners that call clickGoForHelp, clickSetting and onPairClicked. unbind clears the four
 * stored fields.
 */
package com.alvavia.fr.app.ui.mustard.nobound.onedevice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class OneDeviceFragment$$ViewBinder<T extends OneDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDeviceInfo, "field 'tvDeviceInfo'");
    target.tvDeviceInfo = finder.castView(view, R.id.tvDeviceInfo, "field 'tvDeviceInfo'");
    // The help text is both stored and made clickable, so the description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.tvGoForHelp, "field 'tvGoForHelp' and method 'clickGoForHelp'");
    target.tvGoForHelp = finder.castView(view, R.id.tvGoForHelp, "field 'tvGoForHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoForHelp();
      }
    });
    // The settings icon gets the same field-plus-listener treatment as in the multi-device binder.
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPrompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tvPrompt, "field 'tvPrompt'");
    // The pair button only gets a listener and no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.tvBtnPair, "method 'onPairClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPairClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the discarded view hierarchy be collected while the fragment lives
    // on.
    target.tvDeviceInfo = null;
    target.tvGoForHelp = null;
    target.ivSetting = null;
    target.tvPrompt = null;
  }
}
