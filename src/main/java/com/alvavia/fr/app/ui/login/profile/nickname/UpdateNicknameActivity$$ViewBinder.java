/*
 * Binds the nickname field of an UpdateNicknameActivity by its layout id, throwing with the field
 * name if the view is missing, and clears the field on unbind.
 */
package com.alvavia.fr.app.ui.login.profile.nickname;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class UpdateNicknameActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.login.profile.nickname.UpdateNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
  }

  @Override
  public void unbind(T target) {
    target.mNickname = null;
  }
}
