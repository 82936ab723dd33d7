/*
 * Static setters that write collaborators straight into the package-visible fields of a
 * UserProfileActivity, one field per method, so an injector can fill the activity without a
 * constructor. No method checks for null or depends on call order, and each call overwrites the
 * field it sets.
 */
package com.alvavia.fr.app.ui.login.profile;

import com.alvavia.fr.app.ui.login.login.FacebookLoginPresenter;
import com.alvavia.fr.app.ui.login.login.GoogleLoginPresenter;
import com.alvavia.fr.app.ui.login.login.WeiboLoginPresenter;
import com.alvavia.fr.app.ui.login.login.WxLoginPresenter;
import com.alvavia.fr.common.ToastHelper;

public final class ProfileMembersInjector {

  /**
   * The presenter arrives as Object and is cast here, so anything other than a ProfilePresenter
   * fails with ClassCastException at this point, not at compile time.
   */
  public static void setPresenter(UserProfileActivity instance, Object presenter) {  
    instance.mPresenter = (ProfilePresenter) presenter;
  }

  public static void setGooglePresenter(UserProfileActivity instance, GoogleLoginPresenter mGooglePresenter) {  
    instance.mGooglePresenter = mGooglePresenter;
  }

  public static void setFacebookPresenter(UserProfileActivity instance, FacebookLoginPresenter mFaceBookPresenter) {  
    instance.mFaceBookPresenter = mFaceBookPresenter;
  }

  public static void setWeiboLoginPresenter(UserProfileActivity instance, WeiboLoginPresenter mWeiboLoginPresenter) {  
    instance.mWeiboLoginPresenter = mWeiboLoginPresenter;
  }

  public static void setWxLoginPresenter(UserProfileActivity instance, WxLoginPresenter mWxLoginPresenter) {  
    instance.mWxLoginPresenter = mWxLoginPresenter;
  }

  public static void setAppToast(UserProfileActivity instance, ToastHelper mAppToast) {  
    instance.mAppToast = mAppToast;
  }
}
