/*
 * Searches for Bluetooth devices once location is on and the location permissions are granted, and
 * shows a searching or failure state. When bindAndInitView attaches the SearchingPresenter, the
 * presenter calls startSearch, which asks LocationServiceHelper to enable location. Its callbacks,
 * onAction and onLocationEnabled, pass control to LocationPermissions, which calls back
 * startSearchWithPermission or one of the two denial handlers. startSearchWithPermission shows
 * progress and runs DeviceSearchHelper. The presenter is started on resume and stopped on pause,
 * and the helper is released in onDestroy.
 */
package com.alvavia.fr.app.ui.mustard.start.searching;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;


import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.events.DeviceSearchCompleteEvent;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.LocationServiceHelper;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import timber.log.Timber;

import java.util.List;

public class StartSearchingFragment extends BaseFragment implements LocationServiceHelper.LocationCallback,
        SearchingView {

    private static final String TAG = "DevicesFragment";

    @Bind(R.id.start_devices_message)
    TextView tvMessage;

    @Bind(R.id.start_devices_searching_progress)
    ProgressBar pbSearching;

    @Bind(R.id.start_devices_retry)
    TextView btRetry;

    @Bind(R.id.tvMoreHelp)
    TextView tvMoreHelp;

    /**
     * Set in onActivityCreated; stays null until then, which is why the denial handlers check it
     * before showing dialogs.
     */
    private StartActivity mStartActivity;

    /**
     * Created in onCreate with this fragment as its LocationCallback, and released in onDestroy.
     */
    private LocationServiceHelper mEnableLocationBeforeSearchingHelper;

    private SearchingPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEnableLocationBeforeSearchingHelper = new LocationServiceHelper(getContext(), this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.start_devices, container, false);
    }

    @Override
    public void bindAndInitView(View parentView) {
        ButterKnife.bind(this, parentView);
        // Views are bound before the presenter attaches, because setView starts a search at
        // once.
        mPresenter = new SearchingPresenter();
        mPresenter.setView(this);
        tvMoreHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity instanceof StartActivity) {
            mStartActivity = (StartActivity) activity;
        } else {
            // Any other host is rejected at once, so the handlers below can rely on mStartActivity
            // being a StartActivity.
            throw new IllegalStateException("This fragment should only be used to StartActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    @Override
    public void unBindView() {
        ButterKnife.unbind(this);
        mPresenter.detachView();
    }

    /**
     * The show methods set the message, progress bar, retry button and help link together. Only
     * progress shows the bar, and only failure shows retry and help. INVISIBLE keeps their space
     * in the layout.
     */
    private void showSearchingProgress() {
        tvMessage.setText(R.string.start_devices_searching);
        pbSearching.setVisibility(View.VISIBLE);

        btRetry.setVisibility(View.INVISIBLE);
        tvMoreHelp.setVisibility(View.INVISIBLE);
    }

    public void showSearchingFailed() {
        tvMessage.setText(R.string.start_devices_could_not_find);
        pbSearching.setVisibility(View.INVISIBLE);

        btRetry.setVisibility(View.VISIBLE);
        tvMoreHelp.setVisibility(View.VISIBLE);
    }

    public void showSearchingSuccess() {
        tvMessage.setText(R.string.start_devices_search_complete);
        pbSearching.setVisibility(View.INVISIBLE);

        btRetry.setVisibility(View.INVISIBLE);
        tvMoreHelp.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startSearch() {
        Timber.d("startSearch");
        // No scan starts here. The search continues from the helper's onAction or
        // onLocationEnabled callback, which leads to the permission check.
        mEnableLocationBeforeSearchingHelper.requestEnableLocation();
    }

    /**
     * Called from LocationPermissions when both location permissions are already held or have just
     * been granted.
     */
    void startSearchWithPermission() {
        Timber.d("startSearchWithPermission");
        showSearchingProgress();
        DeviceSearchHelper.searchAllDevices(getContext(), 10L, new DeviceSearchHelper.DeviceSearchListener() {
            @Override
            public void onSingleDeviceFound(BluetoothDeviceScanResult deviceScanResult) {
                // isAdded guards each callback, since the search can finish after the fragment has
                // left its activity. On a found device this fragment only posts
                // DeviceSearchCompleteEvent and leaves its own views unchanged.
                if (isAdded()) {
                    EventBus.getInstance().post(new DeviceSearchCompleteEvent());
                }
            }

            @Override
            public void onDevicesFound(List<BluetoothDeviceScanResult> deviceScanResult) {

            }

            @Override
            public void onDeviceFound(BluetoothDeviceScanResult deviceScanResult) {

            }

            @Override
            public void onNoDeviceFound() {
                // The failure state shows retry, which runs the presenter's startSearching and so
                // the whole location and permission path again.
                if (isAdded()) {
                    showSearchingFailed();
                }
            }
        }, true);
    }

    /**
     * The user denied but can still be prompted: show failure and offer a dialog whose confirm
     * action asks for the permissions again.
     */
    void onLocationPermissionDenied() {
        Timber.d("onLocationPermissionDenied");
        showSearchingFailed();
        if (mStartActivity != null) {
            mStartActivity.showSimpleConfirmDialogWithCancelButton(
                    R.string.permission_location_title,
                    getString(R.string.permission_location_msg_search),
                    () -> LocationPermissions.requestLocationPermission(StartSearchingFragment.this)
            );
        }
    }

    /**
     * No further prompt is possible, because requestPermissions would no longer show the system
     * dialog. The confirm action opens the app settings instead.
     */
    void onLocationPermissionNeverAsk() {
        Timber.d("onLocationPermissionNeverAsk");
        showSearchingFailed();
        if (mStartActivity != null) {
            mStartActivity.showSimpleConfirmDialogWithCancelButton(
                    R.string.permission_location_title,
                    getString(R.string.permission_location_msg_search),
                    () -> BaseFunc.openAppSettings(mStartActivity)
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed on, and LocationPermissions filters by its own request code.
        LocationPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.start_devices_login_login)
    void onLoginClicked() {
        mStartActivity.gotoLogin();
    }

    @OnClick(R.id.start_devices_retry)
    void onRetryClicked() {
        mPresenter.startSearching();
    }

    @OnClick(R.id.tvMoreHelp)
    void moreHelpClicked() {
        BaseFunc.openHelpPage(getActivity(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void exit() {
        getActivity().finish();
    }

    @Override
    public void onAction(boolean enableSuccess) {
        LocationPermissions.requestLocationPermission(this);
    }

    @Override
    public void onLocationEnabled() {
        // Skips the request when progress is already showing, so a repeated location-enabled
        // callback does not start a second search.
        if (isDetached() || pbSearching.getVisibility() == View.VISIBLE)  {
            return;
        }
        LocationPermissions.requestLocationPermission(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEnableLocationBeforeSearchingHelper.release();
    }
}
