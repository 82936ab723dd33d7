/*
 * Connects VpnDialog's layout to its fields and click handlers. bind finds the title and content
 * text views, then wires the setting and cancel views to settingsClicked and cancelClicked through
 * debouncing listeners. unbind clears only the two text fields.
 */
package com.alvavia.fr.app.ui.mustard.network;

import android.view.View;

import com.fendevan.app.R;

public class VpnDialog$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.network.VpnDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, naming the field in its message.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvSetting, "method 'settingsClicked'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks cannot start
    // settings twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.settingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'cancelClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.cancelClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
  }
}
