/*
 * Requests fine and coarse location for a LocationActivity. If both are already granted it calls
 * getLocation at once. If a rationale is due it shows one with a callback; otherwise it asks the
 * system directly with request code 1. The callback's proceed makes that same request and cancel
 * reports the denial. It holds the activity weakly, so a pending rationale does not keep the
 * activity alive, and both do nothing once it is gone.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * this class is for the use of the activity
 * which needs the location permission
 */
final class LocationPermissionHelper {

    /**
     * Checked and requested as a pair; getLocation runs only when hasSelfPermissions finds both
     * granted.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermission(LocationActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.getLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                activity.showLocationRationale(new PermissionRequestCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity,
                        LOCATION_PERMISSIONS, 1);
            }
        }
    }

    private static final class PermissionRequestCallback implements PermissionRequest {
        private final WeakReference<LocationActivity> activityRef;

        private PermissionRequestCallback(LocationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            LocationActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity,
                    LOCATION_PERMISSIONS, 1);
        }

        @Override
        public void cancel() {
            LocationActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            activity.onLocationPermissionDenied();
        }
    }
}
