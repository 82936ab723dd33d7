package com.alvavia.fr.app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the activity (gallery) screens. The "switch Wi-Fi to download" tip shows until the
 * user turns it off.
 */
public class ActivityPreference {

    private static final String PREFS_NAME = "activity_preference";

    private static final String KEY_SHOW_SWITCH_WIFI_TIPS = "show_switch_wifi_tips";

    private final SharedPreferences mPrefs;

    public ActivityPreference(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isShowSwitchWifiTips() {
        return mPrefs.getBoolean(KEY_SHOW_SWITCH_WIFI_TIPS, true);
    }

    public void setShowSwitchWifiTips(boolean show) {
        mPrefs.edit().putBoolean(KEY_SHOW_SWITCH_WIFI_TIPS, show).apply();
    }
}
