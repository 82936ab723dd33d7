/*
 * Calls WallpaperActivity.fromCamera only when camera and external-storage write permissions are
 * both held, and asks the system for them first if either is missing.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WallpaperCameraPermissions {

  private static final String[] CAMERA_PERMISSIONS = {
      android.Manifest.permission.CAMERA,
      android.Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  static void requestCameraAccess(WallpaperActivity wallpaperActivity) {
    if (PermissionUtils.hasSelfPermissions(wallpaperActivity, CAMERA_PERMISSIONS)) {
      wallpaperActivity.fromCamera();
    } else {
      // Request code 9 must match the check in onRequestPermissionsResult, and the activity has to
      // forward its result callback there for the camera to open after a grant.
      ActivityCompat.requestPermissions(wallpaperActivity, CAMERA_PERMISSIONS, 9);
    }
  }

  static void onRequestPermissionsResult(WallpaperActivity wallpaperActivity, int requestCode, int[] grantResults) {
    if (requestCode == 9 && PermissionUtils.verifyPermissions(grantResults)) {
      wallpaperActivity.fromCamera();
    }
  }
}
