package com.alvavia.fr.app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the home screen's mode dock, provided through the app component.
 */
public class HomeDockPreference {

    private static final String PREFS_NAME = "home_dock_preference";

    private static final String KEY_POSITION = "position";

    // The dock opens on the camera item until the user picks another.
    private static final int DEFAULT_POSITION = 1;

    private final SharedPreferences mPrefs;

    public HomeDockPreference(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The dock's stored mode: 3 expanded, 2 collapsed; 3 until one is stored.
     */
    public int getMode() {
        return mPrefs.getInt("mode", 3);
    }

    public void setMode(int mode) {
        mPrefs.edit().putInt("mode", mode).apply();
    }

    public int getPosition() {
        return mPrefs.getInt(KEY_POSITION, DEFAULT_POSITION);
    }

    public void setPosition(int position) {
        mPrefs.edit().putInt(KEY_POSITION, position).apply();
    }
}
