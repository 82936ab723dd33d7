package com.alvavia.fr.app.cmpts.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Tells whether the app holds a runtime permission.
 */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
