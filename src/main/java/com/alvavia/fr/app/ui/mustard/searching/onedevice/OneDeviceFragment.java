/*
 * Shows a single found device. The fragment reads a scan result from its arguments and fills in
 * the name, address, model prompt and icon. Pair, help, settings and back taps are forwarded to
 * the NoBoundDeviceView obtained from the activity's Dagger component. bindAndInitView binds views
 * first, then injects, then reads the injected flags. Each onResume restarts scanning.
 */
package com.alvavia.fr.app.ui.mustard.searching.onedevice;

import android.graphics.Paint;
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
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.common.ToastHelper;

public class OneDeviceFragment extends BaseFragment {

    private final static String TAG = "OneDeviceFragment";

    /**
     * Both are filled by doInject from a component built on the hosting DeviceSearchingActivity;
     * they are null until bindAndInitView runs.
     */
    NoBoundDeviceView mDeviceSearchingView;
    DeviceScanManager mDeviceScanManager;

    @Bind(R.id.tvDeviceInfo)
    TextView tvDeviceInfo;
    @Bind(R.id.tvGoForHelp)
    TextView tvGoForHelp;
    @Bind(R.id.ivSetting)
    ImageView ivSetting;
    @Bind(R.id.tvPrompt)
    TextView tvPrompt;
    @Bind(R.id.ivDeviceIcon)
    ImageView ivDeviceIcon;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvLogo)
    TextView tvLogo;

    ToastHelper mAppToast;

    /**
     * Rebuilt from the "device" argument in bindAndInitView and passed as-is to
     * handleClickBindDevice when pair is tapped.
     */
    private BluetoothDeviceScanResult mDevice;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_one, container, false);
    }

    @Override
    public void bindAndInitView(View view) {
        // Binding must come before any use of the @Bind fields, such as tvGoForHelp just below.
        ButterKnife.bind(this, view);
        tvGoForHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The cast requires the fragment to be hosted by DeviceSearchingActivity. Injection must
        // happen before mDeviceSearchingView is read on the following lines.
        DeviceSearchingActivity.DeviceSearchingComponent component = ((DeviceSearchingActivity) getActivity()).getDaggerComponent();
        doInject(component);

        ivSetting.setVisibility(mDeviceSearchingView.showSetting() ? View.VISIBLE : View.INVISIBLE);


        // Arguments are expected to come from getInstance; a missing parcelable under "device"
        // throws IllegalArgumentException.
        Bundle arguments = getArguments();
        ParcelableBluetoothScanResult parcelableBluetoothScanResult = arguments.getParcelable("device");
        if (parcelableBluetoothScanResult == null) {
            throw new IllegalArgumentException("Should provide an bluetooth device");
        }

        mDevice = parcelableBluetoothScanResult.get();
        tvDeviceInfo.setText(String.format("%1s - %2s", mDevice.name(), mDevice.realAddress()));

        String promptPrefix = getString(R.string.start_device_title_one, DeviceResources.getModelName(getContext(), mDevice.type()));
        // Guest-mode devices get an extra suffix appended to the model prompt; other devices add
        // nothing.
        promptPrefix += mDevice.isGuestMode()
                ? getString(R.string.guest_mode_suffix) : "";
        tvPrompt.setText(promptPrefix);

        ivDeviceIcon.setImageResource(DeviceResources.getNoDeviceIcon((int) mDevice.type()));

        // When the back icon is shown, the logo loses its compound drawables and is re-centred
        // horizontally. The cast requires tvLogo's layout params to be RelativeLayout params.
        if (mDeviceSearchingView.showBackIcon()) {
            ivBack.setVisibility(View.VISIBLE);
            tvLogo.setCompoundDrawables(null, null, null, null);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) tvLogo.getLayoutParams();
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvLogo.setLayoutParams(relativeLayoutParams);
        }
    }

    private void doInject(DeviceSearchingActivity.DeviceSearchingComponent component) {
        DaggerOneDeviceComponent.builder()
                .setSearchingComponent(component)
                .setModule(new OneDeviceModule())
                .build()
                .inject(this);
    }

    @Override
    public void unBindView() {
        ButterKnife.unbind(this);
    }

   @Override
    public void onResume() {
        super.onResume();
        // Scanning is started on every resume, not only on the first display.
        mDeviceScanManager.startSearching();
    }

    /**
     * Wraps the scan result as a parcelable under "device", the same key bindAndInitView reads
     * back.
     */
    public static OneDeviceFragment getInstance(BluetoothDeviceScanResult deviceEntity) {
        OneDeviceFragment fragment = new OneDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", ParcelableBluetoothScanResult.fromScanResult(deviceEntity));
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.tvBtnPair)
    public void onPairClicked() {
        StatisticsTracker.trackPairClick(getContext());
        mDeviceSearchingView.handleClickBindDevice(mDevice);
    }

    @OnClick(R.id.tvGoForHelp)
    void clickGoForHelp() {
        StatisticsTracker.trackGuideClick(getContext());
        mDeviceSearchingView.showGuide();
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mDeviceSearchingView.gotoSetting();
    }

    @OnClick(R.id.ivBack)
    void backClicked() {
        mDeviceSearchingView.exit();
    }

    public interface OneDeviceComponent extends App.AppComponent {
        void inject(OneDeviceFragment noBoundDeviceFragment);
    }

    public class OneDeviceModule {

    }
}
