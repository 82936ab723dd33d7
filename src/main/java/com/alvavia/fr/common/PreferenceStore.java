/*
 * Wraps one named SharedPreferences file with a single reusable editor: getEditor hands out the
 * same editor until applyChanges applies its batch asynchronously and drops it.
 */
package com.alvavia.fr.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    protected Context context;
    protected SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String prefName) {
        this(context, prefName, Context.MODE_PRIVATE);
    }

    public PreferenceStore(Context context, String prefName, int mode) {
        // Keeps the application context, so the store does not hold on to an activity passed in.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefName, mode);
    }

    // Lazily creates a shared editor that is reused until applyChanges() is called
    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public void applyChanges() {
        if (editor != null) {
            editor.apply();
            // Clearing it makes the next getEditor start a fresh batch.
            editor = null;
        }
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
