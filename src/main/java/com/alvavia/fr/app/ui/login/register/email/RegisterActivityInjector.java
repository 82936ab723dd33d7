/*
 * Static setters, one per field, that write dependencies straight into a RegisterActivity: the
 * email presenter, validator, user holder, toast helper, login prefs and the third-party login
 * presenters. The methods assign the fields directly, so those fields cannot be private and this
 * class has to stay in RegisterActivity's package.
 */
package com.alvavia.fr.app.ui.login.register.email;

import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.ui.login.login.FacebookLoginPresenter;
import com.alvavia.fr.app.ui.login.login.GoogleLoginPresenter;
import com.alvavia.fr.app.ui.login.login.WeiboLoginPresenter;
import com.alvavia.fr.app.ui.login.login.WxLoginPresenter;
import com.alvavia.fr.app.ui.login.register.RegisterValidator;
import com.alvavia.fr.common.ToastHelper;

public final class RegisterActivityInjector {
  /**
   * The presenter is typed Object and cast here, so passing anything other than an EmailPresenter
   * throws ClassCastException at injection time.
   */
  public static void injectPresenter(RegisterActivity instance, Object presenter) {
    instance.mPresenter = (EmailPresenter) presenter;
  }

  public static void injectRegisterValidator(
      RegisterActivity instance, RegisterValidator registerValidator) {
    instance.mRegisterValidator = registerValidator;
  }

  public static void injectUserHolder(RegisterActivity instance, RegisterUserHolder userHolder) {
    instance.mUserHolder = userHolder;
  }

  public static void injectToastHelper(RegisterActivity instance, ToastHelper toastHelper) {
    instance.mAppToast = toastHelper;
  }

  /**
   * The Google and Facebook presenters each get their own field, like the WeChat and Weibo
   * presenters below, so the activity holds a separate presenter for each provider.
   */
  public static void injectGooglePresenter(
      RegisterActivity instance, GoogleLoginPresenter googleLoginPresenter) {
    instance.mGooglePresenter = googleLoginPresenter;
  }

  public static void injectFacebookPresenter(
      RegisterActivity instance, FacebookLoginPresenter facebookLoginPresenter) {
    instance.mFaceBookPresenter = facebookLoginPresenter;
  }

  /**
   * Stores the LoginPrefs under the field mAccountPrefs.
   */
  public static void injectAccountPrefs(RegisterActivity instance, LoginPrefs accountPrefs) {
    instance.mAccountPrefs = accountPrefs;
  }

  public static void injectWxLoginPresenter(
      RegisterActivity instance, WxLoginPresenter wxLoginPresenter) {
    instance.mWxLoginPresenter = wxLoginPresenter;
  }

  public static void injectWeiboLoginPresenter(
      RegisterActivity instance, WeiboLoginPresenter weiboLoginPresenter) {
    instance.mWeiboLoginPresenter = weiboLoginPresenter;
  }
}
