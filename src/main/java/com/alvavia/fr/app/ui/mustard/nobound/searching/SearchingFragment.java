/*
 * Runs a timed Bluetooth device search and reports its outcome through the injected
 * NoBoundDeviceView: one device, several devices, or a "not found" toast followed by the guide.
 * The view, scan manager and toast come from a Dagger component built on top of the host
 * NoBoundDeviceActivity's component. On every start the fragment checks location permission. A
 * denial shows a dialog that can retry the check, and a permanent denial shows a dialog that opens
 * the system settings. The scan subscription lasts from searchDevices until onStop. Between
 * onPause and onStop, isPaused makes the scan callbacks do nothing.
 */
package com.alvavia.fr.app.ui.mustard.nobound.searching;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityLauncher;
import com.alvavia.fr.app.ui.mustard.base.lib.ScanTimer;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceActivity;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceView;
import com.alvavia.fr.common.AppToast;

import dagger.Component;
import dagger.Module;


import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import timber.log.Timber;

public class SearchingFragment extends BaseFragment {

    @Inject NoBoundDeviceView mNoBoundDeviceView;
    @Inject DeviceScanManager mDeviceScanManager;
    @Inject AppToast mAppToast;

    @Bind(R.id.ivSetting) ImageView ivSetting;

    /**
     * Holds the scan started in searchDevices; onStop cancels and clears it.
     */
    private Subscription mSearchingSub;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_searching, container, false);
    }

    @Override
    public void bindAndInitView(View view) {
        // Views are bound and fields injected before the visibility line below, which needs both
        // ivSetting and mNoBoundDeviceView. The cast throws ClassCastException if the host
        // activity is not a NoBoundDeviceActivity.
        ButterKnife.bind(this, view);
        doInject(((NoBoundDeviceActivity) getActivity()).getDaggerComponent());

        // INVISIBLE rather than GONE keeps the icon's layout space when settings are hidden.
        ivSetting.setVisibility(mNoBoundDeviceView.showSetting() ? View.VISIBLE : View.INVISIBLE);
    }

    private void doInject(NoBoundDeviceActivity.NoBoundDeviceActivityComponent daggerComponent) {
        // The built component fills the @Inject fields using bindings exposed by the activity's
        // component.
        DaggerSearchingComponent.builder()
                .noBoundDeviceActivityComponent(daggerComponent)
                .searchingModule(new SearchingModule())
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

        // Permission is checked again on every start, and the helper reports the outcome.
        LocationPermissionHelper.checkPermission(this);
    }

    void searchDevices() {
        mNoBoundDeviceView.playSearchingVideo();
        // Scan for 10 seconds; results are ignored once the fragment is paused
        mSearchingSub = ScanTimer.start(getContext(), 10L, new ScanTimer.ScanListener() {
            @Override
            public void onDeviceFound(BluetoothScanResult device) {
                // The scan keeps running after onPause until onStop cancels it, so each callback
                // skips UI work while paused.
                if (!isPaused()) {
                    mNoBoundDeviceView.showOneDevice(device);
                }
            }

            @Override
            public void onDevicesFound(List<BluetoothScanResult> devices) {
                if (!isPaused()) {
                    // Only the fact that several devices were found is shown; the list itself is
                    // not passed on.
                    mNoBoundDeviceView.showMultiDevices();
                }
            }

            @Override
            public void onDeviceLost(BluetoothScanResult device) {

            }

            @Override
            public void onNoDeviceFound() {
                if (!isPaused()) {
                    mAppToast.show(getString(R.string.device_search_no_found));
                    mNoBoundDeviceView.showGuide();
                }
            }
        }, false);
    }

    void onLocationPermissionDenied() {
        Timber.i("onLocationPermissionDenied");
        mNoBoundDeviceView.showConfirmDialog(
                R.string.permission_location_title,
                getString(R.string.permission_location_msg_search),
                () -> {
                    // Retrying repeats the same check that onStart performs.
                    LocationPermissionHelper.checkPermission(this);
                });
    }

    void onLocationPermissionNeverAsk() {
        Timber.i("onLocationPermissionNeverAsk");
        // getString and openSettings need an attached activity, so a detached fragment shows
        // nothing.
        if (getActivity() != null) {
            mNoBoundDeviceView.showConfirmDialog(
                    R.string.permission_location_title,
                    getString(R.string.permission_location_msg_search),
                    () -> {
                        ActivityLauncher.openSettings(getActivity());
                    }
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go to the helper so it can handle the location
        // request.
        LocationPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mNoBoundDeviceView.gotoSetting();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video stops here; the scan is cancelled later, in onStop.
        mNoBoundDeviceView.stopSearchingVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        RxUtils.unsubscribe(mSearchingSub);
        // Nulled so the fragment no longer holds the cancelled subscription.
        mSearchingSub = null;
    }

    public static SearchingFragment getInstance() {
        return new SearchingFragment();
    }

    /**
     * Dagger builds DaggerSearchingComponent from this interface, and its bindings depend on the
     * activity's component.
     */
    @Component(dependencies = NoBoundDeviceActivity.NoBoundDeviceActivityComponent.class, modules = {SearchingModule.class})
    public interface SearchingComponent extends App.AppComponent {
        void inject(SearchingFragment fragment);
    }

    @Module
    public class SearchingModule {

    }
}
