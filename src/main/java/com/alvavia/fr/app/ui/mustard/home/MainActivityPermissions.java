/*
 * Runs runtime-permission checks for MainActivity in two groups: storage under request code 2 and
 * location under code 3. Each request method calls the activity's success callback at once if
 * every permission in its group is already held; otherwise it asks the system. Location may first
 * show the activity's rationale. The activity must forward its results to
 * onRequestPermissionsResult, which sorts them by code into granted, denied, or never-ask.
 */
package com.alvavia.fr.app.ui.mustard.home;

import permissions.dispatcher.PermissionUtils;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
final class MainActivityPermissions {
  static final int REQUEST_STORAGE_PERMISSION = 2;

  private static final String[] storagePermissions = {
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  static final int REQUEST_LOCATION_PERMISSION = 3;
  private static final String[] locationPermissions = {
      "android.permission.ACCESS_FINE_LOCATION",
      "android.permission.ACCESS_COARSE_LOCATION"
  };

  /**
   * Unlike location, storage never shows a rationale before asking.
   */
  static void requestStoragePermission(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
      activity.checkStoragePermission();
    } else {
      ActivityCompat.requestPermissions(activity, storagePermissions,
          REQUEST_STORAGE_PERMISSION);
    }
  }

  static void requestLocationPermission(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
      activity.syncGlobalInfoToDevice();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
      activity.showLocationRationale(
          new LocationPermissionCallback(activity));
    } else {
      ActivityCompat.requestPermissions(activity, locationPermissions,
          REQUEST_LOCATION_PERMISSION);
    }
  }

  static void onRequestPermissionsResult(MainActivity activity, int requestCode,
      int[] grantResults) {
    // Codes other than the two defined here fall through and are ignored.
    switch (requestCode) {
      case REQUEST_STORAGE_PERMISSION:
        // Counts as granted only if every result in grantResults is a grant.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Permission granted
          activity.checkStoragePermission();
        } else {
          // Permission denied
          if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            // No rationale can be shown
            activity.onStoragePermissionNeverAsk();
          } else {
            activity.onStoragePermissionDenied();
          }
        }
        break;
      case REQUEST_LOCATION_PERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Permission granted
          activity.syncGlobalInfoToDevice();
        } else {
          // Permission denied
          if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
            // No rationale can be shown
            activity.onLocationPermissionNeverAsk();
          } else {
            activity.onLocationPermissionDenied();
          }
        }
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep a destroyed activity
   * alive. Both methods do nothing if the activity has already been collected.
   */
  private static final class LocationPermissionCallback implements PermissionRequest {
    private final WeakReference<MainActivity> activityRef;

    private LocationPermissionCallback(MainActivity referent) {
      this.activityRef = new WeakReference<MainActivity>(referent);
    }

    @Override
    public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      ActivityCompat.requestPermissions(activity, locationPermissions,
          REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void cancel() {
      MainActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      activity.onLocationPermissionDenied();
    }
  }
}
