/*
 * Writes the activity's DAO and live-stream preference fields directly, so those fields must be
 * visible from this package; the component's inject calls both methods.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.greendao.RtmpServerDao;

public final class RtmpServerInjector {
  public static void injectRtmpServerDao(RtmpServerManageActivity instance,
      RtmpServerDao rtmpServerDao) {
    instance.mRtmpServerDao = rtmpServerDao;
  }

  public static void injectLivePreference(RtmpServerManageActivity instance,
      LiveStreamPrefs livePreference) {
    instance.mLivePreference = livePreference;
  }
}
