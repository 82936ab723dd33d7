/*
 * Static setters that fill an UpdateNicknameActivity's toast helper and presenter fields;
 * setPresenter casts its Object argument to UpdateNicknamePresenter.
 */
package com.alvavia.fr.app.ui.login.profile.nickname;

import com.alvavia.fr.common.ToastHelper;

public final class UpdateNicknameMembersInjector {

  public static void setAppToast(UpdateNicknameActivity instance, ToastHelper mAppToast) {  
    instance.mAppToast = mAppToast;
  }

  public static void setPresenter(UpdateNicknameActivity instance, Object presenter) {  
    instance.mPresenter = (UpdateNicknamePresenter) presenter;
  }
}
