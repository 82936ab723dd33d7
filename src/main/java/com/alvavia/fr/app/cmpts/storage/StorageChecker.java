package com.alvavia.fr.app.cmpts.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

/**
 * Storage checks and the way to the system's storage screen when space runs out.
 */
public final class StorageChecker {

    private StorageChecker() {
    }

    /**
     * Opens the system's storage settings; false when no screen can show them.
     */
    public static boolean openStorageSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * A removable volume is mounted and writable.
     */
    public static boolean isSdcardReady(Context context) {
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return true;
            }
        }
        return false;
    }
}
