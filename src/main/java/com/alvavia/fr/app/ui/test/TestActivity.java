package com.alvavia.fr.app.ui.test;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Debug hub: a preference page built from DebugSettingsPreferences, which lists the debug settings
 * and opens the test screens of this package.
 */
public class TestActivity extends PreferenceActivity {

    private DebugSettingsPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DebugSettingsPreferences adds its items to the activity's own root screen, so that
        // screen is set before it is built.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
        preferences = new DebugSettingsPreferences(this);
        preferences.buildScreen();
    }

    /**
     * Coming back from a test screen refreshes the entries that wait for a trigger.
     */
    @Override
    protected void onResume() {
        super.onResume();
        preferences.refreshPreferences();
    }
}
