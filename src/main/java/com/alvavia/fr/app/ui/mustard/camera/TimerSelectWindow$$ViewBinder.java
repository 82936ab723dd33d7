/*
 * Wires the three timer items in the timer popup layout: each gets a debouncing click listener
 * that forwards to TimerSelectWindow.onItemClick, and the same three views are collected, in the
 * order off, 3 s, 10 s, into its mTimerItems list.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class TimerSelectWindow$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.camera.TimerSelectWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTimerOff, "method 'onItemClick'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so rapid repeat
    // taps don't each call onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTimer3S, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTimer10S, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    // Each id is a required lookup; this list is what highlightItem walks.
    target.mTimerItems = finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tvTimerOff, "field 'mTimerItems'"), 
        finder.<TextView>findRequiredView(source, R.id.tvTimer3S, "field 'mTimerItems'"), 
        finder.<TextView>findRequiredView(source, R.id.tvTimer10S, "field 'mTimerItems'"));
  }

  @Override
  public void unbind(T target) {
    // Only the list is cleared; the click listeners stay on the views.
    target.mTimerItems = null;
  }
}
