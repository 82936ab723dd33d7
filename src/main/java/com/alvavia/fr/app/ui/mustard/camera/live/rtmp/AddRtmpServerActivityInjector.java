/*
 * Static setters that put an RtmpServerDao and a ToastHelper into an AddRtmpServerActivity's
 * fields. DaggerAddRtmpServerComponent calls them during inject, with the DAO first.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.RtmpServerDao;

public final class AddRtmpServerActivityInjector {
  public static void injectRtmpServerDao(AddRtmpServerActivity addRtmpServerActivity, RtmpServerDao mRtmpServerDao) {
    addRtmpServerActivity.mRtmpServerDao = mRtmpServerDao;
  }

  public static void injectAppToast(AddRtmpServerActivity addRtmpServerActivity, ToastHelper mAppToast) {
    addRtmpServerActivity.mAppToast = mAppToast;
  }
}
