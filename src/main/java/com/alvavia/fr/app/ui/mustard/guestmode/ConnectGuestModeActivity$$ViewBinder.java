/*
 * Looks up the three views of ConnectGuestModeActivity by id, stores them in its fields and sends
 * clicks on the connect button to onClickView; unbind clears the fields again. findRequiredView
 * throws when an id is absent, so the activity's layout must contain all three views.
 */
package com.alvavia.fr.app.ui.mustard.guestmode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ConnectGuestModeActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.guestmode.ConnectGuestModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEstabishGuide, "field 'tvEstabishGuide'");
    target.tvEstabishGuide = finder.castView(view, R.id.tvEstabishGuide, "field 'tvEstabishGuide'");
    view = finder.findRequiredView(source, R.id.tvDeviceApSSIDEstablish, "field 'tvDeviceApSSIDEstablish'");
    target.tvDeviceApSSIDEstablish = finder.castView(view, R.id.tvDeviceApSSIDEstablish, "field 'tvDeviceApSSIDEstablish'");
    view = finder.findRequiredView(source, R.id.tvBtnConnect, "field 'tvBtnConnect' and method 'onClickView'");
    target.tvBtnConnect = finder.castView(view, R.id.tvBtnConnect, "field 'tvBtnConnect'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvEstabishGuide = null;
    target.tvDeviceApSSIDEstablish = null;
    target.tvBtnConnect = null;
  }
}
