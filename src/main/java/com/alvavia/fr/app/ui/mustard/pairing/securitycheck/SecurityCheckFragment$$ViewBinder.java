/*
 * Binds SecurityCheckFragment's pattern view, failure tip view and optional title into its fields,
 * and sends taps on the optional back view to clickBack. unbind nulls the same three fields. A
 * missing llPattern or llFailed makes findRequiredView fail, a missing title leaves tvTitle null,
 * and a missing back view means no listener is set.
 */
package com.alvavia.fr.app.ui.mustard.pairing.securitycheck;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.base.FailTipLayoutView;
import com.alvavia.fr.app.ui.flow.security.SecurityPatternView;

public class SecurityCheckFragment$$ViewBinder<T extends SecurityCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llPattern, "field 'llPattern'");
    target.llPattern = (SecurityPatternView) finder.castView(view, R.id.llPattern, "field 'llPattern'");
    view = finder.findRequiredView(source, R.id.llFailed, "field 'llFailed'");
    target.llFailed = (FailTipLayoutView) finder.castView(view, R.id.llFailed, "field 'llFailed'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
    // No listener is attached when the back view is absent, so clickBack is then never reached
    // through this binder.
    view = finder.findOptionalView(source, R.id.back, null);
    if (view != null) {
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
    target.llPattern = null;
    target.llFailed = null;
    target.tvTitle = null;
  }
}
