/*
 * Runs the searching screen for the no-bound-device flow. Each onStart asks LocationServiceHelper
 * to turn location on, and its onLocationEnabled and onAction callbacks go to
 * LocationPermissionHelper, which either calls searchDevices or requests permissions and later
 * routes the result back here. searchDevices starts a ten-second scan through DeviceSearchHelper
 * and hands results to the injected NoBoundDeviceView, and onStop cancels that scan. Dependencies
 * arrive in bindAndInitView through SearchingComponentImpl, so anything that touches the view or
 * the toast helper needs that method to have run.
 */
package com.alvavia.fr.app.ui.mustard.searching.searching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceSearchHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.LocationServiceHelper;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.common.ToastHelper;

import java.util.List;

import rx.Subscription;

import timber.log.Timber;
public class SearchingFragment extends BaseFragment implements LocationServiceHelper.LocationCallback {

    @Bind(R.id.ivSetting)
    ImageView ivSetting;

    @Bind(R.id.ivBack)
    ImageView ivBack;

    @Bind(R.id.tvLogo)
    TextView tvLogo;

    /**
     * Handle to the running scan; null before the first search and after each onStop.
     */
    private Subscription mSearchingSub;
    /**
     * Filled by SearchingFragmentInjector, which is why these fields are package-private, and they
     * stay null until doInject runs.
     */
    NoBoundDeviceView mDeviceSearchingView;
    DeviceScanManager mDeviceScanManager;
    ToastHelper mAppToast;

    private LocationServiceHelper mEnableLocationBeforeSearchingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment in onCreate and released in onDestroy, so the same helper serves
        // every start and stop in between.
        mEnableLocationBeforeSearchingHelper = new LocationServiceHelper(getContext(), this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_searching, container, false);
    }

    @Override
    public void bindAndInitView(View view) {
        ButterKnife.bind(this, view);
        // Injection must come before the next line reads mDeviceSearchingView. The cast assumes
        // the host is DeviceSearchingActivity, and any other host throws ClassCastException.
        doInject(((DeviceSearchingActivity) getActivity()).getDaggerComponent());
        ivSetting.setVisibility(mDeviceSearchingView.showSetting() ? View.VISIBLE : View.INVISIBLE);

        // With the back icon shown, the logo loses its compound drawables and is centred
        // horizontally in its RelativeLayout parent.
        if (mDeviceSearchingView.showBackIcon()) {
            ivBack.setVisibility(View.VISIBLE);
            tvLogo.setCompoundDrawables(null, null, null, null);
            RelativeLayout.LayoutParams hintBoxParms = (RelativeLayout.LayoutParams)tvLogo.getLayoutParams();
            hintBoxParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvLogo.setLayoutParams(hintBoxParms);
        }
    }

    private void doInject(DeviceSearchingActivity.DeviceSearchingComponent daggerComponent) {
        // SearchingModule is an inner class, so it needs this fragment as its enclosing instance.
        SearchingFragment.SearchingModule module = new SearchingFragment.SearchingModule();
        SearchingComponentImpl.builder()
                .activityComponent(daggerComponent)
                .module(module)
                .build()
                .inject(this);
    }

    @Override
    public void unBindView() {
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start runs the whole location, permission and search chain again, because onStop
        // cancelled the previous scan.
        mEnableLocationBeforeSearchingHelper.requestEnableLocation();
    }

    void searchDevices() {
        mDeviceSearchingView.playSearchingVideo();

        // Measured in seconds and passed to searchAllDevices as the scan length.
        final long SEARCH_TIME_SEC = 10L;
        mSearchingSub = DeviceSearchHelper.searchAllDevices(getContext(), SEARCH_TIME_SEC, new DeviceSearchHelper.DeviceSearchListener() {
            @Override
            public void onNoDeviceFound() {
                // Callbacks can arrive after the fragment is detached, and getString would then
                // throw, so each handler returns early first.
                if (!isAdded()) {
                    return;
                }
                mAppToast.showToast(getString(R.string.device_search_no_found));
                mDeviceSearchingView.showGuide();
            }

            // Left empty, so nothing on screen reacts to this callback.
            @Override
            public void onSingleDeviceFound(BluetoothDeviceScanResult scanResult) {
            }

            @Override
            public void onDeviceFound(BluetoothDeviceScanResult scanResult) {
                if (!isAdded()) {
                    return;
                }

                mDeviceSearchingView.showOneDevice(scanResult);
            }

            @Override
            public void onDevicesFound(List<BluetoothDeviceScanResult> devices) {
                if (!isAdded()) {
                    return;
                }
                mDeviceSearchingView.showMultiDevices();
            }
        }, false);
    }

    void onLocationPermissionDenied() {
        Timber.d("onLocationPermissionDenied");
        // The dialog's action calls requestLocationAndSearch again, which checks the grant and
        // asks once more if it is still missing.
        mDeviceSearchingView.showConfirmDialog(R.string.permission_location_title,
                getString(R.string.permission_location_msg_search),
                () -> LocationPermissionHelper.requestLocationAndSearch(this));
    }

    void onLocationPermissionNeverAsk() {
        Timber.d("onLocationPermissionNeverAsk");
        // Returns early when detached; the settings action reads getActivity again when the dialog
        // button is pressed.
        if (getActivity() == null) {
            return;
        }
        mDeviceSearchingView.showConfirmDialog(R.string.permission_location_title,
                getString(R.string.permission_location_msg_search),
                () -> BaseFunc.openAppSettings(getActivity()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 4, so any other code is handled by super alone.
        LocationPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mDeviceSearchingView.gotoSetting();
    }

    @OnClick(R.id.ivBack)
    void backClicked() {
        mDeviceSearchingView.exit();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the video on every pause. The search runs on until onStop, and onStart starts a
        // new one.
        mDeviceSearchingView.stopSearchingVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the scan started in searchDevices, and the field is cleared so the finished
        // handle is not kept.
        RxUtils.unsubscribeQuietly(mSearchingSub);
        mSearchingSub = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEnableLocationBeforeSearchingHelper.release();
    }

    @Override
    public void onLocationEnabled() {
        if (isAdded()) {
            LocationPermissionHelper.requestLocationAndSearch(this);
        }
    }

    @Override
    public void onAction(boolean success) {
        // The success flag is ignored, so whatever the outcome, the permission check and search
        // are tried again.
        if (isAdded()) {
            LocationPermissionHelper.requestLocationAndSearch(this);
        }
    }

    public static SearchingFragment getInstance() {
        return new SearchingFragment();
    }

    public class SearchingModule {
        public SearchingModule() {
        }
    }

    /**
     * Adds fragment injection to the application component's accessors; SearchingComponentImpl
     * implements it by forwarding to the activity component.
     */
    public interface SearchingComponent extends App.AppComponent {

        void inject(SearchingFragment fragment);
    }
}
