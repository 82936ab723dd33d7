package com.alvavia.fr.app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the day the app was last used and whether the activity dialog is due. A missing date
 * reads as an empty string.
 */
public class ActivityDialogPreference {

    private static final String PREFS_NAME = "activity_dialog_preference";

    private static final String KEY_LAST_USE_DATE = "last_use_date";

    private static final String KEY_NEED_SHOW_DIALOG = "need_show_dialog";

    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private final SharedPreferences mPrefs;

    public ActivityDialogPreference(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLastUseDate() {
        return mPrefs.getString(KEY_LAST_USE_DATE, "");
    }

    public void setLastUseDate(String date) {
        mPrefs.edit().putString(KEY_LAST_USE_DATE, date).apply();
    }

    public void setNeedShowDialog(boolean needShow) {
        mPrefs.edit().putBoolean(KEY_NEED_SHOW_DIALOG, needShow).apply();
    }

    /**
     * Whether the clip screens' pinch guide has been shown once.
     */
    public boolean isGuideShown() {
        return mPrefs.getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(boolean shown) {
        mPrefs.edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }
}
