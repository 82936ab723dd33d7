/*
 * Connects a MultiDeviceFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching field on the target, and gives the settings icon and pair button
 * debouncing click listeners that call clickSetting and clickPair. unbind clears the four view
 * fields so the fragment stops holding the old view hierarchy.
 */
package com.alvavia.fr.app.ui.mustard.nobound.multidevice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class MultiDeviceFragment$$ViewBinder<T extends MultiDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error message when the lookup fails, so it names
    // the field the view was meant for.
    view = finder.findRequiredView(source, R.id.lvDeviceList, "field 'lvDeviceList'");
    target.lvDeviceList = finder.castView(view, R.id.lvDeviceList, "field 'lvDeviceList'");
    view = finder.findRequiredView(source, R.id.tvListEmptyView, "field 'tvListEmptyView'");
    target.tvListEmptyView = finder.castView(view, R.id.tvListEmptyView, "field 'tvListEmptyView'");
    view = finder.findRequiredView(source, R.id.tvListTitle, "field 'tvListTitle'");
    target.tvListTitle = finder.castView(view, R.id.tvListTitle, "field 'tvListTitle'");
    // One lookup serves both the ivSetting field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    // The pair button is looked up only to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvBtnPair, "method 'clickPair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPair();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields assigned in bind are nulled; listeners stay on views that are being discarded
    // anyway.
    target.lvDeviceList = null;
    target.tvListEmptyView = null;
    target.tvListTitle = null;
    target.ivSetting = null;
  }
}
