/*
 * Binds DeviceLoginFragment's views from a layout source. bind looks up each required view by id,
 * casts it into the matching field, and attaches a debouncing click listener that calls
 * onLoginClicked. unbind clears the four view fields. findRequiredView is ButterKnife's lookup for
 * views that must be present in the layout.
 */
package com.alvavia.fr.app.ui.mustard.start.devicelogin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class DeviceLoginFragment$$ViewBinder<T extends DeviceLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvListTitle, "field 'tvListTitle'");
    target.tvListTitle = finder.castView(view, R.id.tvListTitle, "field 'tvListTitle'");
    view = finder.findRequiredView(source, R.id.tvDeviceNameList, "field 'tvDeviceNameList'");
    target.tvDeviceNameList = finder.castView(view, R.id.tvDeviceNameList, "field 'tvDeviceNameList'");
    view = finder.findRequiredView(source, R.id.tvDeviceCount, "field 'tvDeviceCount'");
    target.tvDeviceCount = finder.castView(view, R.id.tvDeviceCount, "field 'tvDeviceCount'");
    view = finder.findRequiredView(source, R.id.iconGroup, "field 'iconGroup'");
    target.iconGroup = view;
    // The login button is not kept in a field, so unbind leaves its listener in place.
    view = finder.findRequiredView(source, R.id.device_login_or_sign_in, "method 'onLoginClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvListTitle = null;
    target.tvDeviceNameList = null;
    target.tvDeviceCount = null;
    target.iconGroup = null;
  }
}
