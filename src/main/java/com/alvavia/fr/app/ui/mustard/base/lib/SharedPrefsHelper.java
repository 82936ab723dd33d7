/*
 * Reads and writes strings in one private preferences file. commit() writes synchronously, and any
 * missing key reads back as an empty string.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("sharePreference.db_tag", Context.MODE_PRIVATE);
    }

    /**
     * Same as putString with the fixed key dbtag.
     */
    public static void setDbTag(Context c, String dbtag) {
        getPrefs(c).edit().putString("dbtag", dbtag).commit();
    }

    public static String getDbTag(Context c) {
        return getPrefs(c).getString("dbtag", "");
    }

    public static void putString(Context c, String key, String value) {
        getPrefs(c).edit().putString(key, value).commit();
    }

    public static String getString(Context c, String key) {
        return getPrefs(c).getString(key, "");
    }

}
