/*
 * Starts the fragment's device search only when the location permissions are held, and otherwise
 * asks for both with request code 4. onPermissionResult is fed from the fragment's
 * onRequestPermissionsResult and sends a grant to searchDevices and a refusal to one of two
 * fragment handlers.
 */
package com.alvavia.fr.app.ui.mustard.searching.searching;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationAndSearch(SearchingFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.searchDevices();
        }
        else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 4);
        }
    }

    static void onPermissionResult(SearchingFragment fragment, int requestCode, int[] grantResults) {
        // 4 is the request code used for the location permission request above
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.searchDevices();
            }
            else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.onLocationPermissionNeverAsk();
            }
            else {
                fragment.onLocationPermissionDenied();
            }
        }
    }
}
