/*
 * Binds the Bluetooth test screen's views to the activity's fields and sends its clicks to the
 * activity's single onClick handler. bind looks up each view in the source by resource id and
 * casts it into the matching field. For each clickable view it also attaches a debouncing listener
 * that passes the clicked view to target.onClick, which then switches on the view id. unbind sets
 * the same fields back to null. bind must run before the activity uses any of these fields, and
 * the activity pairs it with unbind through ButterKnife.bind in onCreate and ButterKnife.unbind in
 * onDestroy.
 */
package com.alvavia.fr.app.ui.test;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class BlueToothTestActivity$$ViewBinder<T extends BlueToothTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every clickable view, so each one is held just long enough to
    // fill its field and receive its listener.
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id, and the
    // description string names the field in that error; castView then casts the view to the
    // field's declared type.
    target.tvFindingResult = finder.castView(finder.findRequiredView(source, R.id.tvFindingResult, "field 'tvFindingResult'"), R.id.tvFindingResult, "field 'tvFindingResult'");
    target.tvOpenBTResult = finder.castView(finder.findRequiredView(source, R.id.tvOpenBTResult, "field 'tvOpenBTResult'"), R.id.tvOpenBTResult, "field 'tvOpenBTResult'");
    // Clickable views are looked up once into view, so the same instance both fills the field and
    // gets the listener; the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.tvBTConnectResult, "field 'tvBTConnectResult' and method 'onClick'");
    target.tvBTConnectResult = finder.castView(view, R.id.tvBTConnectResult, "field 'tvBTConnectResult'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start the same
    // test twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onClick, which tells the views apart with v.getId().
        target.onClick(v);
      }
    });
    target.rbTimeoutTens = finder.castView(finder.findRequiredView(source, R.id.rbTimeoutTens, "field 'rbTimeoutTens'"), R.id.rbTimeoutTens, "field 'rbTimeoutTens'");
    target.rbNoTimeout = finder.castView(finder.findRequiredView(source, R.id.rbNoTimeout, "field 'rbNoTimeout'"), R.id.rbNoTimeout, "field 'rbNoTimeout'");
    view = finder.findRequiredView(source, R.id.tvSearchAndConnect, "field 'tvSearchAndConnect' and method 'onClick'");
    target.tvSearchAndConnect = finder.castView(view, R.id.tvSearchAndConnect, "field 'tvSearchAndConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rbAutoTest = finder.castView(finder.findRequiredView(source, R.id.rbAutoTest, "field 'rbAutoTest'"), R.id.rbAutoTest, "field 'rbAutoTest'");
    view = finder.findRequiredView(source, R.id.btnFindCurrentDevice, "field 'btnFindCurrentDevice' and method 'onClick'");
    target.btnFindCurrentDevice = finder.castView(view, R.id.btnFindCurrentDevice, "field 'btnFindCurrentDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOpenBT, "field 'btnOpenBT' and method 'onClick'");
    target.btnOpenBT = finder.castView(view, R.id.btnOpenBT, "field 'btnOpenBT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnConnectByBT, "field 'btnConnectByBT' and method 'onClick'");
    target.btnConnectByBT = finder.castView(view, R.id.btnConnectByBT, "field 'btnConnectByBT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSearchAndConnect, "field 'btnSearchAndConnect' and method 'onClick'");
    target.btnSearchAndConnect = finder.castView(view, R.id.btnSearchAndConnect, "field 'btnSearchAndConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three adapter buttons have no field, only a click handler, so the description names just
    // the method and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnOpenBTAdapter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCloseBTAdapter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRestartBTAdapter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views; the click listeners
    // already set on the views are not removed here.
    target.tvFindingResult = null;
    target.tvOpenBTResult = null;
    target.tvBTConnectResult = null;
    target.rbTimeoutTens = null;
    target.rbNoTimeout = null;
    target.tvSearchAndConnect = null;
    target.rbAutoTest = null;
    target.btnFindCurrentDevice = null;
    target.btnOpenBT = null;
    target.btnConnectByBT = null;
    // All eleven fields assigned in bind are cleared here; the three buttons without a field need
    // no entry.
    target.btnSearchAndConnect = null;
  }
}
