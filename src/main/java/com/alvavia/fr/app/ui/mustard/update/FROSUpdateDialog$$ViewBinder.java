/*
 * Binds the dialog's title, content and action text fields by resource id. Clicks on both the
 * action and cancel views go to the one onClick(View) handler, which tells them apart by id.
 * unbind clears the three fields.
 */
package com.alvavia.fr.app.ui.mustard.update;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class FROSUpdateDialog$$ViewBinder<T extends FROSUpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = finder.castView(view, R.id.tvAction, "field 'tvAction'");
    // The clicked view is passed through so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The cancel view has no field and is found only for its listener, so unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvAction = null;
  }
}
