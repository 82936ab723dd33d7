/*
 * Drives the runtime permission checks for StartActivity, for phone state and for external
 * storage. When a permission is already held, each check calls straight back into the activity;
 * otherwise it asks the system with a fixed request code. onRequestPermissionsResult receives the
 * system's answer from the activity and matches those codes to resume the same callbacks. The
 * phone-state rationale goes through a weakly held callback, so a pending rationale dialog does
 * not keep the activity alive.
 */
package com.alvavia.fr.app.ui.mustard.start;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartPermissions {

    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * When storage is already granted, the activity's requestStoragePermission runs at once;
     * otherwise request code 6 is used, and onRequestPermissionsResult maps a grant on that code
     * back to the same call.
     */
    static void checkStoragePermission(final StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.requestStoragePermission();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 6);
        }
    }

    static void checkPhoneStatePermission(final StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PHONE_STATE_PERMISSIONS)) {
            activity.requestPermissionsThenHandleJumping();
        } else {
            // The rationale is shown only when the system says to show one; the callback's proceed
            // asks again with code 5 and its cancel reports a denial.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                activity.showRationaleForPhoneState(new WeakPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, 5);
            }
        }
    }

    static void onRequestPermissionsResult(final StartActivity activity, final int requestCode, final int[] grantResults) {
        switch (requestCode) {
            case 5: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestPermissionsThenHandleJumping();
                } else {
                    // After a refusal, no rationale means the user chose not to be asked again, so
                    // never-ask is reported instead of a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                        activity.onPhoneStateNeverAsk();
                    } else {
                        activity.onPhoneStateDenied();
                    }
                }
                break;
            }
            case 6: {
                // A refused storage request triggers no callback on the activity.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestStoragePermission();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Both methods do nothing once the activity has been garbage-collected.
     */
    private static final class WeakPermissionCallback implements PermissionRequest {

        private final WeakReference<StartActivity> activityRef;

        private WeakPermissionCallback(final StartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            final StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, 5);
        }

        @Override
        public void cancel() {
            final StartActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPhoneStateDenied();
        }
    }

}
