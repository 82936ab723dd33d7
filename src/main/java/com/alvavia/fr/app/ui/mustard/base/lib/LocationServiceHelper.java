/*
 * Asks the user to turn on device location and reports the outcome through a callback. The
 * constructor registers a receiver for provider changes on the hosting activity, so a later
 * switch-on calls onLocationEnabled, and release must be called to unregister it.
 * requestEnableLocation reports true at once if GPS or network location is already on. Otherwise
 * it shows a non-cancelable dialog whose confirm action opens the system location settings and
 * whose decline action reports false.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import timber.log.Timber;

public class LocationServiceHelper {

    public interface LocationCallback {
        void onAction(boolean action);

        void onLocationEnabled();
    }

    private final Activity activity;
    private       ConfirmDialog dialog;
    /**
     * Only a change that leaves location on is reported; switching it off sends nothing to the
     * listener.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("onReceive.action: %1$s", intent.getAction());
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                if (isLocationEnabled()) {
                    listener.onLocationEnabled();
                }
            }
        }
    };

    private LocationCallback listener;

    public LocationServiceHelper(Context context, LocationCallback listener) {
        // An Activity is required because the settings screen is started for a result from it and
        // the receiver is registered on it.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Only support Activity Context");
        }
        this.activity = (Activity) context;
        this.listener = listener;
        // Stays registered for the helper's lifetime, so every instance needs a matching release
        // call.
        activity.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        Timber.d("registerReceiver");
    }


    public void requestEnableLocation() {
        if (isLocationEnabled()) {
            Timber.d("tryEnableLocationService, already enabled");
            listener.onAction(true);
            return;
        }

        // The dialog is built once and reused on later calls, so its text and actions are fixed at
        // first use.
        if (dialog == null) {
            dialog = new ConfirmDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);


            dialog.setup(
                    activity.getString(R.string.fr_location_service_disabled),
                    activity.getString(R.string.fr_enable_location_for_searching),
                    activity.getString(R.string.common_setup),
                    () -> {
                        try {
                            // Enabling location from the settings screen is reported through the
                            // provider-change receiver.
                            activity.startActivityForResult(
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100);
                        } catch (Exception e) {
                            // If the settings screen cannot be started, a toast is shown and the
                            // listener is not called.
                            App.getAppComponent(activity).getToastHelper().showToastRes(R.string.sdcard_open_setting_failed);
                        }
                    },
                    activity.getString(android.R.string.no),
                    () -> listener.onAction(false)
            );
        }

        dialog.show();
    }


    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service, location counts as disabled.
        if (locationManager == null) return false;

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void release() {
        // Android throws IllegalArgumentException if the receiver is no longer registered, so
        // calling this twice fails.
        activity.unregisterReceiver(receiver);
    }
}
