/*
 * Connects MultiDeviceFragment's view fields to views found by id in the inflated layout and hooks
 * three of those views to the fragment's click methods. unbind clears the fields later.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class MultiDeviceFragment$$ViewBinder<T extends MultiDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout and uses the quoted text to
    // name the field, so a layout that drops one of these ids fails at bind time.
    target.lvDeviceList = (ListView) finder.castView(finder.findRequiredView(source, R.id.lvDeviceList, "field 'lvDeviceList'"), R.id.lvDeviceList, "field 'lvDeviceList'");
    target.tvListEmptyView = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvListEmptyView, "field 'tvListEmptyView'"), R.id.tvListEmptyView, "field 'tvListEmptyView'");
    target.tvListTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvListTitle, "field 'tvListTitle'"), R.id.tvListTitle, "field 'tvListTitle'");
    view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = (ImageView) finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    // DebouncingOnClickListener ignores further debounced clicks until it re-enables itself after
    // the current one, so a quick double tap runs clickSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.backClicked();
      }
    });
    target.tvLogo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvLogo, "field 'tvLogo'"), R.id.tvLogo, "field 'tvLogo'");
    // tvBtnPair gets a listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tvBtnPair, "method 'clickPair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickPair();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.lvDeviceList = null;
    target.tvListEmptyView = null;
    target.tvListTitle = null;
    target.ivSetting = null;
    target.ivBack = null;
    target.tvLogo = null;
  }
}
