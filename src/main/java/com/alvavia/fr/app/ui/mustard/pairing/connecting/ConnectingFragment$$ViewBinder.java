/*
 * Wires ConnectingFragment's layout into its fields and its back button to clickBack, and clears
 * the fields again on unbind. The connecting label is required, so its absence makes binding fail.
 * The title and back views may be missing, which leaves tvTitle null or sets no listener.
 */
package com.alvavia.fr.app.ui.mustard.pairing.connecting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ConnectingFragment$$ViewBinder<T extends ConnectingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvConnecting, "field 'tvConnecting'");
    target.tvConnecting = (TextView) finder.castView(view, R.id.tvConnecting, "field 'tvConnecting'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findOptionalView(source, R.id.back, null);
    if (view != null) {
      // The debouncing listener ignores rapid repeated taps, so clickBack is not fired twice in a
      // row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickBack();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.tvConnecting = null;
    target.tvTitle = null;
  }
}
