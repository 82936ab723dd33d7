/*
 * Sends clicks from the SD-card test screen's four buttons to SDCardTestActivity.onClick, which
 * switches on the view id. No view is kept in a field, so unbind has nothing to clear.
 */
package com.alvavia.fr.app.ui.test;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class SDCardTestActivity$$ViewBinder<T extends SDCardTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id; the description names only the method
    // because no field receives the view.
    view = finder.findRequiredView(source, R.id.btnCheckSD, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGetSDPath, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSelectSDCard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCreateDirInSDCard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Empty because bind assigns no fields; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
  }
}
