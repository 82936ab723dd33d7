/*
 * Keeps storage choices in the preference store named "frapp": which storage is in use, the SD
 * card's URI and path, whether its alert was shown, and the day of the last cleanup. Getters read
 * afresh on each call, and every setter writes with apply().
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alvavia.fr.common.PreferenceStore;

public class StorageSettings extends PreferenceStore {

    public StorageSettings(Context context) {
        super(context, "frapp");
    }

    /**
     * Location 0 means internal storage, which is also what an unset key reads as; use
     * isStorageLocationSet to tell the two apart.
     */
    public int getUsingStorage() {
        return getPrefs().getInt("using_storage", 0);
    }

    public void setUsingStorage(int value) {
        getEditor().putInt("using_storage", value).apply();
    }

    /**
     * True once a location has been stored, even location 0.
     */
    public boolean isStorageLocationSet() {
        return getPrefs().contains("using_storage");
    }

    public boolean isInternalStorage() {
        return getUsingStorage() == 0;
    }

    /**
     * uri must not be null, because toString() is called on it.
     */
    public void setSdCardUri(Uri uri) {
        getEditor().putString("sd_card_uri", uri.toString()).apply();
    }

    /**
     * Both an absent key and an empty stored string give null, so callers need only a null check.
     */
    public Uri getSdCardUri() {
        String uriString = getPrefs().getString("sd_card_uri", null);
        if (!TextUtils.isEmpty(uriString)) {
            return Uri.parse(uriString);
        } else {
            return null;
        }
    }

    public void setSdCardPath(String value) {
        getEditor().putString("sd_card_path", value).apply();
    }

    public String getSdCardPath() {
        return getPrefs().getString("sd_card_path", null);
    }

    public boolean isSdCardAlertShown() {
        return getPrefs().getBoolean("has_show_sd_card_alert", false);
    }

    public void setSdCardAlertShown(boolean value) {
        getEditor().putBoolean("has_show_sd_card_alert", value).apply();
    }

    /**
     * The day of the last temp-folder cleanup as "yyyy-MM-dd", or "" before the first one.
     */
    public String getLastCleanupDate() {
        return getPrefs().getString("last_cleanup_date", "");
    }

    public void setLastCleanupDate(String value) {
        getEditor().putString("last_cleanup_date", value).apply();
    }
}
