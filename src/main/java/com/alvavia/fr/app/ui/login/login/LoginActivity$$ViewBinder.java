/*
 * Binds LoginActivity's annotated fields and click handlers to views found in a source object, and
 * releases them again. bind looks up each id with findRequiredView and casts it into the matching
 * field. Clickable ids get a debouncing listener that forwards to the activity's single onClick
 * method, which switches on the view id. bind then fills the three view arrays the activity uses
 * to toggle groups of login buttons. unbind clears the fields after a bind but leaves the
 * listeners on the views.
 */
package com.alvavia.fr.app.ui.login.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

/**
 * ButterKnife 自动生成
 */
public class LoginActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.login.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.signUp, "field 'mSignUp' and method 'onClick'");
    target.mSignUp = finder.castView(view, R.id.signUp, "field 'mSignUp'");
    // Each clickable view gets its own debouncing listener, which drops repeated taps arriving
    // before the previous click is processed, then calls target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordToggle, "field 'mPasswordToggle' and method 'onClick'");
    target.mPasswordToggle = finder.castView(view, R.id.passwordToggle, "field 'mPasswordToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.usernameError, "field 'mUsernameError' and method 'onClick'");
    target.mUsernameError = finder.castView(view, R.id.usernameError, "field 'mUsernameError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These ids have only a click handler and no field, so they are located purely to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.btnWeibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGoogle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flBtnFacebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.flBtnGoogle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views are looked up again for the arrays; btnFacebook, btnGoogle, btnWeibo and btnWx are
    // both click targets and array members, and spacer1 sits in this array and in loginViewsForWx,
    // so the same view object is shared.
    target.loginViewsForZh = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.btnFacebook, "field 'loginViewsForZh'"), 
        finder.<View>findRequiredView(source, R.id.btnGoogle, "field 'loginViewsForZh'"), 
        finder.<View>findRequiredView(source, R.id.btnWeibo, "field 'loginViewsForZh'"), 
        finder.<View>findRequiredView(source, R.id.btnWx, "field 'loginViewsForZh'"), 
        finder.<View>findRequiredView(source, R.id.spacer1, "field 'loginViewsForZh'"), 
        finder.<View>findRequiredView(source, R.id.spacer2, "field 'loginViewsForZh'"), 
        finder.<View>findRequiredView(source, R.id.spacer3, "field 'loginViewsForZh'")
    );
    target.loginViewsForRow = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.flBtnFacebook, "field 'loginViewsForRow'"), 
        finder.<View>findRequiredView(source, R.id.spacer4, "field 'loginViewsForRow'"), 
        finder.<View>findRequiredView(source, R.id.flBtnGoogle, "field 'loginViewsForRow'")
    );
    // Subset of loginViewsForZh; the activity applies it after the larger group, so its visibility
    // wins for these two views.
    target.loginViewsForWx = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.btnWx, "field 'loginViewsForWx'"), 
        finder.<View>findRequiredView(source, R.id.spacer1, "field 'loginViewsForWx'")
    );
  }

  /**
   * Only nulls the fields and arrays; click listeners stay attached to the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.mUsername = null;
    target.mPassword = null;
    target.mSignUp = null;
    target.mPasswordToggle = null;
    target.mLogin = null;
    target.mUsernameError = null;
    target.loginViewsForZh = null;
    target.loginViewsForRow = null;
    target.loginViewsForWx = null;
  }
}
