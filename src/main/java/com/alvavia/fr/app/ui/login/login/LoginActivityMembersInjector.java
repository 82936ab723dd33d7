/*
 * Static setters that write dependencies straight into LoginActivity fields, so those fields must
 * be reachable from this package. Each method assigns one field without any check, so a null
 * argument is stored as null.
 */
package com.alvavia.fr.app.ui.login.login;

import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.common.ToastHelper;

public final class LoginActivityMembersInjector {
  /**
   * The presenter arrives as Object and is cast, so any other type throws ClassCastException at
   * injection.
   */
  public static void injectPresenter(LoginActivity instance, Object mPresenter) {
    instance.mPresenter = (com.alvavia.fr.app.ui.login.login.LoginPresenter)mPresenter;
  }

  public static void injectGooglePresenter(LoginActivity instance, GoogleLoginPresenter mGooglePresenter) {
    instance.mGooglePresenter = mGooglePresenter;
  }

  public static void injectFacebookPresenter(LoginActivity instance, FacebookLoginPresenter mFaceBookPresenter) {
    instance.mFaceBookPresenter = mFaceBookPresenter;
  }

  public static void injectWxLoginPresenter(LoginActivity instance, WxLoginPresenter mWxLoginPresenter) {
    instance.mWxLoginPresenter = mWxLoginPresenter;
  }

  public static void injectUserHolder(LoginActivity instance, UserHolder mUserHolder) {
    instance.mUserHolder = mUserHolder;
  }

  public static void injectWeiboLoginPresenter(LoginActivity instance, WeiboLoginPresenter mWeiboLoginPresenter) {
    instance.mWeiboLoginPresenter = mWeiboLoginPresenter;
  }

  public static void injectAccountPrefs(LoginActivity instance, LoginPrefs mAccountPrefs) {
    instance.mAccountPrefs = mAccountPrefs;
  }

  public static void injectAppToast(LoginActivity instance, ToastHelper mAppToast) {
    instance.mAppToast = mAppToast;
  }
}
