/*
 * Gates the profile camera action behind the camera and external-storage permissions.
 * checkCameraPermission either goes straight to fromCamera or asks the system, and the activity
 * must pass the answer to onRequestPermissionsResult.
 */
package com.alvavia.fr.app.ui.login.profile;

import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class ProfilePermissionHelper {

    /**
     * Ties the request to its result; the handler ignores every other request code.
     */
    private static final int REQUEST_CAMERA = 0x08;

    // Camera permissions
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void checkCameraPermission(UserProfileActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.fromCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void onRequestPermissionsResult(UserProfileActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.fromCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    // Denied, and the system will no longer show a rationale, so the user is
                    // treated as having refused for good.
                    activity.permissionNeverAsk();
                } else {
                    // Denied, but the system may still ask again, so only this refusal is
                    // reported.
                    activity.showDeniedPermission();
                }
                break;
        }
    }
}
