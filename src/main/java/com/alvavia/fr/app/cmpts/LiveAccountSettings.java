package com.alvavia.fr.app.cmpts;

import android.content.Context;

import com.alvavia.fr.common.PreferenceStore;

/**
 * Settings of the live platforms' accounts. A platform is shown until it is hidden here.
 */
public class LiveAccountSettings extends PreferenceStore {

    public LiveAccountSettings(Context context) {
        super(context, "live_account_settings");
    }

    public boolean isYiZhiboHidden() {
        return getPrefs().getBoolean("yizhibo_hidden", false);
    }
}
