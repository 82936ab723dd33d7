/*
 * Looks up each view an UpdatePasswordActivity needs from the given source, stores it in the
 * activity's fields and attaches its listeners. The three password fields share one focus handler
 * that passes only the focus flag to onEditFocusChanged. The forget-password text passes clicks to
 * clickForgetpassword. unbind clears the same seven fields so the activity stops referring to the
 * views. bind must run after the layout is set, because an id missing from the layout fails the
 * lookup.
 */
package com.alvavia.fr.app.ui.login.profile.password;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves and is used in the error
    // raised when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.oldPwd, "field 'mOldPwd' and method 'onEditFocusChanged'");
    target.mOldPwd = finder.castView(view, R.id.oldPwd, "field 'mOldPwd'");
    ((android.view.View) view).setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          // The view argument is dropped, so the activity cannot tell which of the three fields
          // changed focus.
          target.onEditFocusChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.newPwd, "field 'mNewPwd' and method 'onEditFocusChanged'");
    target.mNewPwd = finder.castView(view, R.id.newPwd, "field 'mNewPwd'");
    ((android.view.View) view).setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          target.onEditFocusChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.checkPwd, "field 'mCheckPwd' and method 'onEditFocusChanged'");
    target.mCheckPwd = finder.castView(view, R.id.checkPwd, "field 'mCheckPwd'");
    ((android.view.View) view).setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          target.onEditFocusChanged(p1);
        }
      });
    target.mErrorHint = finder.castView((View) finder.findRequiredView(source, R.id.errorHint, "field 'mErrorHint'"), R.id.errorHint, "field 'mErrorHint'");
    target.mDivide1 = (View) finder.findRequiredView(source, R.id.divide1, "field 'mDivide1'");
    target.ivOldPwdError = (View) finder.findRequiredView(source, R.id.ivOldPwdError, "field 'ivOldPwdError'");
    view = finder.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForgetPassword' and method 'clickForgetpassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tvForgetPassword, "field 'tvForgetPassword'");
    // The debouncing listener ignores a click that comes right after another, so quick repeated
    // taps do not open the browser several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickForgetpassword();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mCheckPwd = null;
    target.mErrorHint = null;
    target.mDivide1 = null;
    target.ivOldPwdError = null;
    target.tvForgetPassword = null;
  }
}
