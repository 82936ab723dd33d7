/*
 * Binds the views of a paired-device row into DevicesPairedView's @Bind fields and releases them.
 * bind finds each of the twelve ids in source as a required view. Text, image, swipe-layout and
 * battery fields are cast to their declared types, while vStatus, rlContent and llMenu are stored
 * as plain View. unbind nulls the same twelve fields.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.devices.BatteryStatusView;

public class DevicesPairedView$$ViewBinder<T extends DevicesPairedView> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs through ButterKnife.bind(this) in DevicesPairedView.initSwipeListener with the row
   * itself as source. Every id must therefore exist among its children by then; a missing one
   * fails with the field description passed here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.slLayout, "field 'slLayout'");
    target.slLayout = finder.castView(view, R.id.slLayout, "field 'slLayout'");
    view = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tvDelete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tvRename, "field 'tvRename'");
    target.tvRename = finder.castView(view, R.id.tvRename, "field 'tvRename'");
    // tvWifi is the wifi button in the swipe menu, bound separately from the wifi state icon
    // ivWiFi further down; the two ids differ only in letter case.
    view = finder.findRequiredView(source, R.id.tvWifi, "field 'tvWifi'");
    target.tvWifi = finder.castView(view, R.id.tvWifi, "field 'tvWifi'");
    view = finder.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.vStatus = view;
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = view;
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = view;
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.bsBattery, "field 'bsBattery'");
    target.bsBattery = finder.castView(view, R.id.bsBattery, "field 'bsBattery'");
    view = finder.findRequiredView(source, R.id.ivWiFi, "field 'ivWiFi'");
    target.ivWiFi = finder.castView(view, R.id.ivWiFi, "field 'ivWiFi'");
  }

  /**
   * Only the field references are dropped here; listeners already registered on these views stay
   * attached to them.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.slLayout = null;
    target.tvDelete = null;
    target.tvRename = null;
    target.tvWifi = null;
    target.vStatus = null;
    target.rlContent = null;
    target.llMenu = null;
    target.tvAddress = null;
    target.ivIcon = null;
    target.bsBattery = null;
    target.ivWiFi = null;
  }
}
