/*
 * Sends the phone's timezone, current time and, if wanted, a location fix to a device through that
 * device's bridge service. getLocation tries the GPS, network and passive providers in turn,
 * waiting up to 10 seconds each for one live update. If all three fail, it falls back to the last
 * known GPS location. syncGlobalInfo feeds that location into an LLGlobalInfo on the io scheduler
 * and only logs the result. If the location lookup fails, nothing is sent to the device.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLGlobalInfo;
import com.alvavia.fr.models.LLLocation;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.subscriptions.Subscriptions;
import timber.log.Timber;
public class GlobalInfoSyncHelper {

    /**
     * Returns null without subscribing when deviceMac is empty, so callers must handle a null
     * Subscription. Location is looked up only when checkTargetAvailability is true. Otherwise
     * Single.just(null) lets the info be built without one.
     */
    public static Subscription syncGlobalInfo(final Context context, final String deviceMac, boolean checkTargetAvailability) {
        final FRMultiTextClientManager manager = App.getAppComponent(context).getMultiTextClientManager();

        if(TextUtils.isEmpty(deviceMac)) {
            // empty, device mac should not be empty
            Log.e("GlobalInfoSyncHelper", "Invalid device mac address");
            return null;
        }

        Single<Location> res;
        if(checkTargetAvailability) {
            res = getLocation(context.getApplicationContext());
        }else {res = Single.just(null);
        }

        return res.flatMap(new Func1<Location, Single<Response<Void>>>() {
            @Override
            public Single<Response<Void>> call(final Location lastKnown) {
                // The bridge service is looked up only after the location resolves, so any
                // location wait (up to about 30 seconds) comes before the device connection is
                // used.
                return manager.getBridgeService(deviceMac).toSingle().flatMap(
                        new Func1<CameraServiceApi, Single<Response<Void>>>() {
                            @Override
                            public Single<Response<Void>> call(CameraServiceApi service) {
                                LLGlobalInfo.Builder builder = new LLGlobalInfo.Builder();
                                builder.setTimezone(TimeZone.getDefault().getID());
                                builder.setTime(System.currentTimeMillis());
                                // The location is left unset when no fix exists, including when
                                // the last-known lookup emits null.
                                if(lastKnown != null) {
                                    builder.setLocation(
                                            new LLLocation.Builder()
                                                    .latitude(lastKnown.getLatitude())
                                                    .longitude(lastKnown.getLongitude())
                                                    .buildLocation()
                                    );
                                }
                                LLGlobalInfo globalInfo = builder.build();
                                Log.d("GlobalInfoSyncHelper", "sync global info: " + globalInfo);
                                return service.setGlobalInfo(globalInfo);
                            }
                        }
                );
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                Log.d("GlobalInfoSyncHelper", "sync complete: " + response);
            }

            @Override
            public void onError(Throwable error) {
                Log.e("GlobalInfoSyncHelper", "sync error", error);
            }
        });
    }

    /**
     * Each failure moves on to the next source: a disabled provider, a missing permission, a
     * 10-second timeout, or the provider being turned off. For example, with GPS disabled the GPS
     * source fails at once and network is tried. A failure of the final last-known source makes
     * syncGlobalInfo log an error.
     */
    public static Single<Location> getLocation(final Context context) {

        Single<Location> gpsSubscription = getProviderLocation(context, LocationManager
                .GPS_PROVIDER).timeout(10, TimeUnit.SECONDS);
        Single<Location> networkSubscription = getProviderLocation
                (context, LocationManager.NETWORK_PROVIDER).timeout(10, TimeUnit.SECONDS);
        Single<Location> passiveSubscription = getProviderLocation
                (context, LocationManager.PASSIVE_PROVIDER).timeout(10, TimeUnit.SECONDS);
        return gpsSubscription.onErrorResumeNext(networkSubscription).onErrorResumeNext(passiveSubscription).onErrorResumeNext
                (getLastKnownGpsLocation(context));
    }

    /**
     * Reads the cached GPS fix without waiting. getLastKnownLocation can return null, and null is
     * emitted as a success.
     */
    private static Single<Location> getLastKnownGpsLocation(final Context context) {
        Single<Location> gpsSubscription = Single.create(subscriber -> {
                LocationManager lm = (LocationManager) context.getSystemService(Context
                        .LOCATION_SERVICE);
                List<String> providers = lm.getProviders(true);

                if (providers == null || providers.isEmpty()) {
                    Timber.e("No enabled location provider");
                    com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception("No enabled location provider"));
                    return;
                }

                // Only the GPS provider is used, whichever earlier source failed.
                String provider = LocationManager.GPS_PROVIDER;
                if (!providers.contains(provider)) {
                    Timber.e("Provider: %1$s not enabled", provider);
                    com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception("Provider not enabled"));
                    return;
                }

                // check permission
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception
                            ("Location permission not granted"));
                    return;
                }
                @SuppressWarnings({"MissingPermission"}) Location location = lm
                        .getLastKnownLocation(provider);
                Timber.d("Use last known location: %1$s", location);
                subscriber.onSuccess(location);

        });
        return gpsSubscription;
    }

    /**
     * Asks one provider for a single live fix. It applies the same checks for enabled providers
     * and permission as the last-known lookup.
     */
    private static Single<Location> getProviderLocation(final Context context, final String provider) {
        return Single.create(subscriber -> {
                LocationManager lm = (LocationManager) context.getSystemService(Context
                        .LOCATION_SERVICE);
                List<String> providers = lm.getProviders(true);

                if (providers == null || providers.isEmpty()) {
                    Timber.e("No enabled location provider");
                    com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception("No enabled location provider"));
                    return;
                }

                if (!providers.contains(provider)) {
                    Timber.e("Provider: %1$s not enabled", provider);
                    com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception("Provider not enabled"));
                    return;
                }

                // check permission
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception
                            ("Location permission not granted"));
                    return;
                }

                // requestSingleUpdate delivers these callbacks on the main looper.
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        Timber.d("onLocationChanged: %1$s", location);
                        com.alvavia.fr.library.common_io.base.RxUtils.emitSuccess(subscriber, location);

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        Timber.d("onStatusChanged: %1$s", provider);
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        Timber.d("onProviderEnabled: %1$s", provider);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        Timber.d("onProviderDisabled: %1$s", provider);
                        // A provider turned off during the request fails this Single, so
                        // getLocation moves on to the next source.
                        com.alvavia.fr.library.common_io.base.RxUtils.emitFailure(subscriber, new Exception("Provider closed"));
                    }
                };
                Timber.d("requestSingleUpdate: %1$s, listener: %2$s", provider, listener);
                //noinspection MissingPermission
                lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                // When the subscription ends, including on success or on the 10-second timeout
                // from getLocation, the listener is removed from LocationManager.
                subscriber.add(Subscriptions.create
                        (() -> {
                                Timber.d("Remove listener: %1$s", listener);
                                //noinspection MissingPermission
                                lm.removeUpdates(listener);
                        }));

        });
    }
}
