/*
 * Wires the views of an available-device row into the holder's fields by id, and clears them
 * again. bind looks up each required view in source and casts it to the field's type for the name,
 * address and content fields. unbind nulls the same five fields, so the holder keeps no view
 * references afterwards.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class AvailableDeviceModel$AvailableDeviceHolder$$ViewBinder<T extends AvailableDeviceModel.AvailableDeviceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rlContent, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvNew, "field 'tvNew'");
    // There is no cast here, because the holder declares tvNew and ivSecurity as plain View, so
    // any widget under these ids fits.
    target.tvNew = view;
    view = finder.findRequiredView(source, R.id.ivSecurity, "field 'ivSecurity'");
    target.ivSecurity = view;
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.rlContent = null;
    target.tvAddress = null;
    target.tvNew = null;
    target.ivSecurity = null;
  }
}
