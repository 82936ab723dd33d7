/*
 * Keeps live-streaming settings in the "livestream" preference store: a Facebook live token, the
 * chosen RTMP server, and the last RTMP address and key synced. Every getter returns null when its
 * key was never written, and writes use apply, which updates memory at once and persists in the
 * background.
 */
package com.alvavia.fr.app.cmpts.live;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.common.PreferenceStore;
import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;

public class LiveStreamPrefs extends PreferenceStore {
    public LiveStreamPrefs(Context ctx) {
        super(ctx, "livestream");
    }


    public String getFacebookToken() {
        return getPrefs().getString("facebook_live_token", null);
    }

    public void setFacebookToken(String token) {
        getEditor().putString("facebook_live_token", token).apply();
    }

    public void saveSelectedRtmp(String title, String url) {
        getEditor().putString("selected_rtmp_title", title)
                .putString("selected_rtmp_url", url)
                .apply();
    }


    /**
     * Returns null unless both title and URL are non-empty, so a half-saved pair reads as no
     * selection.
     */
    public RtmpServerItem getSelectedRtmp() {
        String title = getPrefs().getString("selected_rtmp_title", null);
        String url = getPrefs().getString("selected_rtmp_url", null);
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return null;
        }
        return new RtmpServerItem(title, url);
    }

    public void saveLastSyncedRtmp(String url, String key) {
        getEditor()
                .putString("last_synced_rtmp_url", url)
                .putString("last_synced_rtmp_key", key)
                .apply();
    }

    public String getLastSyncedRtmpUrl() {
        return getPrefs().getString("last_synced_rtmp_url", null);
    }

    /**
     * Typed as CharSequence, but it holds the String saved by saveLastSyncedRtmp, or null.
     */
    public CharSequence getLastSyncedRtmpKey() {
        return getPrefs().getString("last_synced_rtmp_key", null);
    }
}
