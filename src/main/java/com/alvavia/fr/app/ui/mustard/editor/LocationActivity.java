/*
 * Finds the device position, loads nearby venues from the Foursquare venue search over OkHttp, and
 * returns the chosen place name under KEY_LOCATION_NAME. getLocation first uses the newest cached
 * fix, then subscribes to GlobalInfoSyncHelper.getLocation and reloads only when the live
 * coordinates differ. mLatitude and mLongitude are shared state, and -1 in either means no usable
 * position; onLoadFailed closes the screen only in that state. A text search reuses the stored
 * coordinates, and mOriLocationItems keeps the first result list so that clearing the search
 * restores it. The user can also return the typed text itself as the place name.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fendevan.app.R;
import com.fendevan.app.binding.LocationActivityBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.GlobalInfoSyncHelper;
import com.alvavia.fr.app.ui.mustard.editor.location.FourSquareData;
import com.alvavia.fr.app.ui.mustard.editor.location.FourSquareItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.log4j.Logger;

import permissions.dispatcher.PermissionRequest;

import timber.log.Timber;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;

/**
 * 位置
 */
public class LocationActivity extends BaseDialogActivity {
    private static final String TAG = "LocationActivity";
    /**
     * Both coordinates start at -1 and are set in loadOnlineLocation; a failed or unparsable venue
     * request puts them back to -1.
     */
    private double mLongitude = -1;
    private double mLatitude = -1;
    /**
     * Query sent with the last request, with "" meaning a plain nearby lookup; the search action
     * compares against it to skip repeated identical searches.
     */
    private String mSearchName = "";
    private LocationActivityBinding mViewBinding;
    /**
     * List the adapter shows; each successful response replaces it.
     */
    private List<FourSquareItem> mShowLocationItems;
    /**
     * Filled only by the first successful response and never replaced, so it always holds the
     * unfiltered nearby list.
     */
    private List<FourSquareItem> mOriLocationItems;
    private LocationAdapter mLocationAdapter;
    /**
     * Read by the layout manager; set to false while a text search is loading and back to true
     * when results arrive.
     */
    private boolean mCanScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_location);
        initView();
        // Only the permission request starts here; getLocation is not called anywhere in this
        // class.
        LocationPermissionHelper.requestLocationPermission(this);

    }

    private void initView() {
        mLocationAdapter = new LocationAdapter();
        mViewBinding.rvLocation.setLayoutManager(new LinearLayoutManager(this) {
            // Scrolling is blocked while a search is loading
            @Override
            public boolean canScrollVertically() {
                return mCanScroll;
            }
        });
        // Without an item animator, the full-list notifyDataSetChanged calls swap rows without
        // animation.
        mViewBinding.rvLocation.setItemAnimator(null);
        mViewBinding.rvLocation.setHasFixedSize(true);
        mViewBinding.rvLocation.setAdapter(mLocationAdapter);

        mViewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any running animation is cleared before the row's visibility changes.
                mViewBinding.useLocationView.clearAnimation();

                if (TextUtils.isEmpty(editable)) {
                    mViewBinding.useLocationView.setVisibility(View.GONE);
                    // The list is restored only if a search was run. mSearchName is reset before
                    // setText(null) re-triggers this watcher, so the nested call finds it empty
                    // and does not repeat the restore.
                    if (!TextUtils.isEmpty(mSearchName)) {
                        mSearchName = "";
                        mViewBinding.etSearch.setText(null);
                        mShowLocationItems.clear();
                        mShowLocationItems.addAll(mOriLocationItems);
                        mLocationAdapter.notifyDataSetChanged();
                    }
                } else {
                    // For a typed "Cafe", the row shows the use_location string directly followed
                    // by "Cafe".
                    mViewBinding.tvUseLocation.setText(getString(R.string.use_location) + editable);
                    mViewBinding.useLocationView.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchName = mViewBinding.etSearch.getText().toString();
                    // Pressing search twice with "park" sends one request. A new query disables
                    // the field, the cancel button and scrolling until the response handler
                    // re-enables them.
                    if (!searchName.equals(mSearchName)) {
                        mSearchName = searchName;
                        mViewBinding.loadingView.setVisibility(View.VISIBLE);
                        mViewBinding.etSearch.setEnabled(false);
                        mViewBinding.tvCancel.setEnabled(false);
                        mCanScroll = false;
                        loadLocationNames();
                    }
                }
                // The keyboard is hidden and true returned for every editor action, not only for
                // searches.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (getWindow().peekDecorView() != null) {
                    imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });

        mViewBinding.tvCancel.setOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        // Returns the raw typed text instead of a venue.
        mViewBinding.useLocationView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("KEY_LOCATION_NAME", mViewBinding.etSearch.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Uses two stages. The cached fix loads venues at once, then the live fix triggers a second
     * load only if its coordinates differ from the stored ones. On error it acts only when no
     * coordinates are stored: it tries the cached fix again, or fails. The catch handles
     * exceptions thrown while the subscription is built.
     */
    void getLocation() {

        Location lastKnownLocation = getLastKnownLocation();
        Log.v(TAG, "getLocation location=" + lastKnownLocation);
        if (lastKnownLocation != null) {
            loadOnlineLocation(lastKnownLocation);
        }

        try {
            // The flatMap only logs and passes the same location on.
            addSubscription(GlobalInfoSyncHelper.getLocation(this).flatMap((Func1<Location, Single<Location>>) location -> {
                Log.d(TAG, "location=" + location);
                return Single.just(location);
            }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Location>() {
                @Override
                public void onSuccess(Location location) {
                    Log.d(TAG, "getLocation onSuccess: " + location + " mLongitude=" + mLongitude + " mLatitude=" + mLatitude + " isDestroy=" + isDestroyed());
                    // Callbacks can arrive after the activity is gone, so destroyed activities are
                    // ignored.
                    if (!isDestroyed() && (mLongitude != location.getLongitude() || mLatitude != location.getLatitude())) {
                        loadOnlineLocation(location);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Log.v(TAG, "getLocation onError: mLongitude=" + mLongitude + " mLatitude=" + mLatitude);
                    if (!isDestroyed() && (mLongitude == -1 || mLatitude == -1)) {
                        Location lastKnownLocation = getLastKnownLocation();
                        Log.d(TAG, "getLocation onError: lastLocation=" + lastKnownLocation, error);
                        if (lastKnownLocation != null) {
                            loadOnlineLocation(lastKnownLocation);
                        } else {
                            Log.e(TAG, "getLocation onError:", error);
                            Logger.getLogger(TAG).error("getLocation onError :" + error.getMessage());
                            onLoadFailed();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            if (!isDestroyed()) {
                e.printStackTrace();
                Log.e(TAG, "Cannot get location", e);
                Logger.getLogger(TAG).error("getLocation catch Exception :" + e.getMessage());
                onLoadFailed();
            }
        }
    }

    /**
     * Requires fine or coarse permission and otherwise returns null. It picks the provider whose
     * fix is newest, treating a missing fix as time 0. Ties go to GPS, then network. For example,
     * GPS missing (0), network 1000 and passive 1000 give network. If all three are missing,
     * maxTime 0 equals gpsTime and the null GPS fix is returned.
     */
    @Nullable
    private Location getLastKnownLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "getLastKnownLocation have no permissions");
            Logger.getLogger(TAG).error("getLastKnownLocation have no permissions.");
            return null;
        }

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location lastGpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location lastNetworkLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location lastPassiveLocation = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        long gpsTime = lastGpsLocation == null ? 0 : lastGpsLocation.getTime();
        long networkTime = lastNetworkLocation == null ? 0 : lastNetworkLocation.getTime();
        long passiveTime = lastPassiveLocation == null ? 0 : lastPassiveLocation.getTime();
        Log.d(TAG, "getLastKnownLocation lastGpsLocation=" + lastGpsLocation + " gpsTime=" + gpsTime);
        Log.d(TAG, "getLastKnownLocation lastNetworkLocation=" + lastNetworkLocation + " networkTime=" + networkTime);
        Log.d(TAG, "getLastKnownLocation lastPassiveLocation=" + lastPassiveLocation + " passiveTime=" + passiveTime);
        long maxTime = Math.max(gpsTime, Math.max(networkTime, passiveTime));
        Log.d(TAG, "getLastKnownLocation maxTime=" + maxTime);

        if (maxTime == gpsTime) {
            return lastGpsLocation;
        } else if (maxTime == networkTime) {
            return lastNetworkLocation;
        } else {
            return lastPassiveLocation;
        }
    }

    /**
     * Fields are copied into locals before the asynchronous call; the request sends them as
     * "ll=lat,lng" plus the URL-encoded query. OkHttp runs both callbacks on its own worker
     * thread.
     */
    private void loadLocationNames() {
        double latitude = mLatitude;
        double longitude = mLongitude;
        String name = mSearchName;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.foursquare.com/v2/venues/search/?ll=" + latitude + "," + longitude + "&query=" + Uri.encode(name) +
                        "&v=20170801&client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "loadLocationNames onFailure");
                // Resetting the coordinates makes onLoadFailed treat this as having no position
                // and close the screen.
                mLatitude = -1;
                mLongitude = -1;
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A destroyed activity gets its response body closed unread.
                if (!isDestroyed()) {
                    try {
                        String body = response.body().string();
                        // A missing response or venues field throws inside this try and ends in
                        // the catch, like malformed JSON does.
                        FourSquareData data = App.getAppComponent(LocationActivity.this).getGson().fromJson(body, FourSquareData.class);
                        List<FourSquareItem> venues = data.response.venues;
                        // Only the first successful response, normally the nearby lookup without a
                        // query, becomes the restore list.
                        if (mOriLocationItems == null) {
                            mOriLocationItems = new ArrayList<>();
                            mOriLocationItems.addAll(venues);
                        }
                        Timber.i("loadLocationNames onResponse data=" + data + " size=" + venues.size());
                        // View changes are posted to the main thread because this callback runs on
                        // an OkHttp worker.
                        runOnUiThread(()->{
                            mShowLocationItems = venues;
                            mViewBinding.etSearch.setEnabled(true);
                            mViewBinding.tvCancel.setEnabled(true);
                            mCanScroll = true;
                            mViewBinding.loadingView.setVisibility(View.GONE);
                            mViewBinding.resultView.setVisibility(View.VISIBLE);
                            mLocationAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "Error parse foursquare result", e);
                        runOnUiThread(() -> {
                            // Same reset as onFailure, so a parse failure also closes the screen.
                            mLatitude = -1;
                            mLongitude = -1;
                            onLoadFailed();
                        });
                    }
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Not called within this class; reports the failure through onLoadFailed, which closes the
     * screen while no coordinates are stored.
     */
    void onLocationPermissionDenied() {
        Log.e(TAG, "onLocationPermissionDenied");
        Logger.getLogger(TAG).error("onLocationPermissionDenied");
        onLoadFailed();
    }

    void onLocationPermissionNeverAsk() {
        Log.e(TAG, "onLocationPermissionNeverAsk");
        Logger.getLogger(TAG).error("onLocationPermissionNeverAsk");
        onLoadFailed();
    }

    /**
     * Shows the rationale dialog, where OK continues the pending permission request and cancel
     * denies it.
     */
    void showLocationRationale(PermissionRequest request) {
        Log.e(TAG, "showLocationRationale");
        String rationale = getString(R.string.permission_location_msg);
        showAlertDialog(R.string.permission_location_title,
                rationale,
                android.R.string.ok, RequestPermissionRunnable.create(request), android.R.string.cancel,
                DenyPermissionRunnable.create(request), null, true, true);
    }

    /**
     * Coordinates are stored first because loadLocationNames reads them from the fields.
     */
    private void loadOnlineLocation(Location location) {
        mLongitude = location.getLongitude();
        mLatitude = location.getLatitude();
        Log.v(TAG, "loadOnlineLocation mLongitude=" + mLongitude + " mLatitude=" + mLatitude);
        loadLocationNames();
    }

    /**
     * Closes with a toast only while a coordinate is -1. The request callbacks reset the
     * coordinates first, so any failed venue request closes the screen. A live-location error
     * after a cached fix was loaded leaves the list open.
     */
    private void onLoadFailed() {
        Log.v(TAG, "onLoadFailed mLongitude=" + mLongitude + " mLatitude=" + mLatitude);
        if (mLongitude == -1 || mLatitude == -1) {
            Toasts.showRes(this, R.string.search_location_failed);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Every close path goes through here, so each one gets the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }

    /**
     * Reads mShowLocationItems directly and reports 0 rows while it is still null.
     */
    private class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LocationAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
            return new LocationItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LocationItemHolder itemHolder = (LocationItemHolder) holder;
            itemHolder.nameView.setText(mShowLocationItems.get(position).name);
        }

        @Override
        public int getItemCount() {
            return mShowLocationItems == null ? 0 : mShowLocationItems.size();
        }
    }

    /**
     * Each row returns its venue's name as the result when tapped.
     */
    private class LocationItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public LocationItemHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_location_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while the loading view is visible or when getAdapterPosition() returns -1.
            if (getAdapterPosition() == -1 || mViewBinding.loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
            Intent intent = new Intent();
            // The venue's name is read from the list at the row's current adapter position.
            intent.putExtra("KEY_LOCATION_NAME", mShowLocationItems.get(getAdapterPosition()).name);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
