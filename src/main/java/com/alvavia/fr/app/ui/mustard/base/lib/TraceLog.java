/*
 * Accepts a tag, a format and arguments and does nothing with them; both bodies are empty.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

public class TraceLog {

    public static void logInfo(String TAG, String msgFormat, Object... vars) {
    }

    public static void logDebug(String TAG, String msgFormat, Object... vars) {
    }
}
