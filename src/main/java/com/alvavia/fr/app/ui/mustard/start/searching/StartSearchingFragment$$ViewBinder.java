/*
 * Binds the fragment's four view fields to layout views by resource id and connects three click
 * targets to its handlers, each through a DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind clears the same four fields.
 */
package com.alvavia.fr.app.ui.mustard.start.searching;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class StartSearchingFragment$$ViewBinder<T extends StartSearchingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id; the string names the field or
    // method for that error.
    view = finder.findRequiredView(source, R.id.start_devices_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.start_devices_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.start_devices_searching_progress, "field 'pbSearching'");
    target.pbSearching = finder.castView(view, R.id.start_devices_searching_progress, "field 'pbSearching'");
    view = finder.findRequiredView(source, R.id.start_devices_retry, "field 'btRetry' and method 'onRetryClicked'");
    target.btRetry = finder.castView(view, R.id.start_devices_retry, "field 'btRetry'");
    // The listener is set on the same view that was just cast into btRetry, so the retry button
    // both fills the field and triggers onRetryClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onRetryClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMoreHelp, "field 'tvMoreHelp' and method 'moreHelpClicked'");
    target.tvMoreHelp = finder.castView(view, R.id.tvMoreHelp, "field 'tvMoreHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.moreHelpClicked();
      }
    });
    // The login view is looked up only to attach its listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.start_devices_login_login, "method 'onLoginClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onLoginClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMessage = null;
    target.pbSearching = null;
    target.btRetry = null;
    target.tvMoreHelp = null;
  }
}
