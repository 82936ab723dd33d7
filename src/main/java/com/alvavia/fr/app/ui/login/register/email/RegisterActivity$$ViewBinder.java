/*
 * Connects the views of an inflated RegisterActivity layout to the activity's fields and wires
 * eight click targets to its single onClick method. bind looks up each view by id through the
 * supplied Finder, casts it to the field's declared type and assigns it. Views that also take
 * clicks get a DebouncingOnClickListener that forwards to target.onClick. bind also assembles
 * three View arrays, some sharing members, that the activity shows or hides as groups. unbind
 * comes after bind and clears only the field references, leaving the listeners on the views.
 */
package com.alvavia.fr.app.ui.login.register.email;

import android.support.design.widget.CheckableImageButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

/**
 * Typed on T so any RegisterActivity subclass can be bound with the same field and id mapping.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, naming the field in the message;
    // castView then converts the View to the field's type and fails with the same description if
    // the types differ.
    target.mUsername = finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
    target.mEmail = finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'mEmail'"), R.id.email, "field 'mEmail'");
    target.mPassword = finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'mPassword'"), R.id.password, "field 'mPassword'");
    View view;
    // The same View instance is stored in mSignUp and given the listener below, so the field and
    // the click target are one object.
    view = (View) finder.findRequiredView(source, R.id.signUp, "field 'mSignUp' and method 'onClick'");
    target.mSignUp = finder.castView(view, R.id.signUp, "field 'mSignUp'");
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // double tap on sign-up reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mPasswordToggle = finder.castView((View) finder.findRequiredView(source, R.id.passwordToggle, "field 'mPasswordToggle'"), R.id.passwordToggle, "field 'mPasswordToggle'");
    target.mUsernameError = finder.castView((View) finder.findRequiredView(source, R.id.usernameError, "field 'mUsernameError'"), R.id.usernameError, "field 'mUsernameError'");
    target.mEmailError = finder.castView((View) finder.findRequiredView(source, R.id.emailError, "field 'mEmailError'"), R.id.emailError, "field 'mEmailError'");
    target.mPasswordError = finder.castView((View) finder.findRequiredView(source, R.id.passwordError, "field 'mPasswordError'"), R.id.passwordError, "field 'mPasswordError'");
    // mRoot is declared as a plain View, so no cast step is needed.
    target.mRoot = finder.findRequiredView(source, R.id.contentRoot, "field 'mRoot'");
    target.tvAgreeTerms = finder.castView((View) finder.findRequiredView(source, R.id.tvAgreeTerms, "field 'tvAgreeTerms'"), R.id.tvAgreeTerms, "field 'tvAgreeTerms'");
    // The login link has no field; it is looked up only to attach a listener.
    view = (View) finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnGoogle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnFacebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnWx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnWeibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // flBtnFacebook and flBtnGoogle reach the same onClick branches as btnFacebook and btnGoogle.
    view = (View) finder.findRequiredView(source, R.id.flBtnFacebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.flBtnGoogle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Arrays keep the listed order. btnWx and spacer1 belong to both loginViewsForZh and
    // loginViewsForWx, so whichever visibility call the activity makes last for them wins.
    target.loginViewsForZh = ButterKnife.Finder.arrayOf((View) finder.findRequiredView(source, R.id.btnFacebook, "field 'loginViewsForZh'"),(View) finder.findRequiredView(source, R.id.btnGoogle, "field 'loginViewsForZh'"),(View) finder.findRequiredView(source, R.id.btnWeibo, "field 'loginViewsForZh'"),(View) finder.findRequiredView(source, R.id.btnWx, "field 'loginViewsForZh'"),(View) finder.findRequiredView(source, R.id.spacer1, "field 'loginViewsForZh'"),(View) finder.findRequiredView(source, R.id.spacer2, "field 'loginViewsForZh'"),(View) finder.findRequiredView(source, R.id.spacer3, "field 'loginViewsForZh'"));
    target.loginViewsForRow = ButterKnife.Finder.arrayOf((View) finder.findRequiredView(source, R.id.flBtnFacebook, "field 'loginViewsForRow'"),(View) finder.findRequiredView(source, R.id.spacer4, "field 'loginViewsForRow'"),(View) finder.findRequiredView(source, R.id.flBtnGoogle, "field 'loginViewsForRow'"));
    target.loginViewsForWx = ButterKnife.Finder.arrayOf((View) finder.findRequiredView(source, R.id.btnWx, "field 'loginViewsForWx'"),(View) finder.findRequiredView(source, R.id.spacer1, "field 'loginViewsForWx'"));
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.mUsername = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mSignUp = null;
    target.mPasswordToggle = null;
    target.mUsernameError = null;
    target.mEmailError = null;
    target.mPasswordError = null;
    target.mRoot = null;
    target.tvAgreeTerms = null;
    target.loginViewsForZh = null;
    target.loginViewsForRow = null;
    target.loginViewsForWx = null;
  }
}
