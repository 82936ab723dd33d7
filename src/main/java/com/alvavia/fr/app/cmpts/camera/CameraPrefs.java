/*
 * Stores camera settings in the cameraprefs preference file: the last used platform as an int, and
 * whether the preview tip was shown, which reads true until set.
 */
package com.alvavia.fr.app.cmpts.camera;

import android.content.Context;

import com.alvavia.fr.common.PreferenceStore;

public class CameraPrefs extends PreferenceStore {
    public CameraPrefs(Context context) {
        super(context, "cameraprefs");
    }

    public void setLastUsedPlatform(int platform) {
        getEditor().putInt("last-used-platform", platform)
            .apply();
    }

    public void setPreviewTipShown(boolean shown) {
        getEditor().putBoolean("show_preview_tip", shown)
            .apply();
    }

    public boolean isPreviewTipShown() {
        return getPrefs().getBoolean("show_preview_tip", true);
    }
}
