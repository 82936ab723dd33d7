/*
 * Assigns the presenter and toast helper fields of an UpdatePasswordActivity; the presenter
 * arrives untyped and is cast, so any other type fails with ClassCastException.
 */
package com.alvavia.fr.app.ui.login.profile.password;

import com.alvavia.fr.common.ToastHelper;

public final class UpdatePasswordActivityInjector {
  public static void injectPresenter(UpdatePasswordActivity instance,
      Object presenter) {
    instance.mPresenter = (UpdatePasswordPresenter) presenter;
  }

  public static void injectAppToast(UpdatePasswordActivity instance, ToastHelper appToast) {
    instance.mAppToast = appToast;
  }
}
