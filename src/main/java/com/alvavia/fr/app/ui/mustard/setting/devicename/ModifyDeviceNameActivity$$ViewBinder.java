/*
 * Binds the etDeviceName field of a ModifyDeviceNameActivity to the view R.id.etDeviceName,
 * failing through findRequiredView when that view is absent, and sets the field back to null on
 * unbind.
 */
package com.alvavia.fr.app.ui.mustard.setting.devicename;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class ModifyDeviceNameActivity$$ViewBinder<T extends ModifyDeviceNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etDeviceName, "field 'etDeviceName'");
    target.etDeviceName = finder.castView(view, R.id.etDeviceName, "field 'etDeviceName'");
  }

  @Override
  public void unbind(T target) {
    target.etDeviceName = null;
  }
}
