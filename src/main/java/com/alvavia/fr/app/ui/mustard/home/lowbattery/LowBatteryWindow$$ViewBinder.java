/*
 * Connects a LowBatteryWindow to its inflated layout through ButterKnife: the required tvLeft view
 * is cast into the target field, and clicks on ivClose call the target's onClick.
 */
package com.alvavia.fr.app.ui.mustard.home.lowbattery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class LowBatteryWindow$$ViewBinder<T extends LowBatteryWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the view.
    target.tvLeft = null;
  }
}
