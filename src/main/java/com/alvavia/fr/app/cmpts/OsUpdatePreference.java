package com.alvavia.fr.app.cmpts;

import android.content.Context;

import com.alvavia.fr.common.PreferenceStore;

/**
 * Preferences of the device OS update prompt on the home screen. The prompt is owed until it has
 * been shown once; the reminder and the update check are on until switched off.
 */
public class OsUpdatePreference extends PreferenceStore {

    public OsUpdatePreference(Context context) {
        super(context, "os_update_preference");
    }

    public boolean isUpdatePending() {
        return getPrefs().getBoolean("update_pending", true);
    }

    public void setUpdatePending(boolean value) {
        getEditor().putBoolean("update_pending", value);
        applyChanges();
    }

    public boolean isOsUpdateEnabled() {
        return getPrefs().getBoolean("os_update_enabled", true);
    }

    public boolean isUpdateReminderEnabled() {
        return getPrefs().getBoolean("update_reminder_enabled", true);
    }
}
