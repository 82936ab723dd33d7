/*
 * Checks and requests the two location permissions for StartSearchingFragment and reports the
 * outcome back to it: when granted, the search starts, and otherwise one of two denial callbacks
 * runs. requestLocationPermission asks with request code 7. The answer comes back through the
 * fragment's onRequestPermissionsResult into handlePermissionResult.
 */
package com.alvavia.fr.app.ui.mustard.start.searching;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissions {
    private final static String[] LOCATION_PERMISSIONS =
            {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void requestLocationPermission(StartSearchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.startSearchWithPermission();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, 7);
        }
    }

    static void handlePermissionResult(StartSearchingFragment target, int requestCode,
                                       int[] grantResults) {
        // Results for other request codes are ignored here.
        if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startSearchWithPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationPermissionNeverAsk();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }
}
