/*
 * Binds the email field and action button of an UpdateEmailActivity by their layout ids and clears
 * both references on unbind.
 */
package com.alvavia.fr.app.ui.login.profile.email;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class UpdateEmailActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.login.profile.email.UpdateEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if the id is missing, so a layout without
    // email or action stops binding here.
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.action, "field 'mAction'");
    target.mAction = finder.castView(view, R.id.action, "field 'mAction'");
  }

  @Override
  public void unbind(T target) {
    target.mEmail = null;
    target.mAction = null;
  }
}
