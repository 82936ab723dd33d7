/*
 * Shows a single found device with actions to pair it, open help or open settings. getInstance
 * wraps the scan result in a parcelable under the "device" key. bindAndInitView binds the views,
 * injects from the hosting NoBoundDeviceActivity, restores mDevice from that bundle and fills the
 * info and prompt texts. Pair and help clicks log a statistics event first and then hand off to
 * NoBoundDeviceView. Each resume starts a device scan through DeviceScanManager.
 */
package com.alvavia.fr.app.ui.mustard.nobound.onedevice;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.statistics.StatisticsLogger;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceActivity;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceView;
import com.alvavia.fr.common.AppToast;


public class OneDeviceFragment extends BaseFragment {

    private static final String TAG = "OneDeviceFragment";

    @Bind(R.id.tvDeviceInfo)
    TextView tvDeviceInfo;

    @Bind(R.id.tvGoForHelp)
    TextView tvGoForHelp;

    @Bind(R.id.ivSetting)
    ImageView ivSetting;

    @Bind(R.id.tvPrompt)
    TextView tvPrompt;

    @Inject
    NoBoundDeviceView mNoBoundDeviceView;

    @Inject
    AppToast mAppToast;

    @Inject
    DeviceScanManager mDeviceScanManager;

    /**
     * This field is set in bindAndInitView, and onPairClicked passes it on, so pairing relies on
     * binding having run.
     */
    private BluetoothScanResult mDevice;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_one, container, false);
    }

    @Override
    public void bindAndInitView(View baseView) {
        ButterKnife.bind(this, baseView);

        tvGoForHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Injection precedes the showSetting call below, which needs mNoBoundDeviceView.
        doInject(((NoBoundDeviceActivity) getActivity()).getDaggerComponent());

        ivSetting.setVisibility(mNoBoundDeviceView.showSetting() ? View.VISIBLE : View.INVISIBLE);

        // This reads the key written by getInstance. A missing parcelable stops setup with
        // IllegalArgumentException instead of leaving mDevice null.
        ParcelableBluetoothScanResult pbr = getArguments().getParcelable("device");
        if (pbr == null) {
            throw new IllegalArgumentException("Should provide an bluetooth device");
        }
        mDevice = pbr.get();
        // A device named "Band" with address "00:11:22:33:44:55" shows as "Band -
        // 00:11:22:33:44:55".
        tvDeviceInfo.setText(String.format("%1s - %2s", mDevice.getName(), mDevice.getAddress()));

        // Outside guest mode the prompt keeps whatever text the layout gives it. In guest mode the
        // title string gets the suffix appended.
        if (mDevice.isGuestMode()) {
            tvPrompt.setText(getString(R.string.start_device_title_one) + getString(R.string.guest_mode_suffix));
        }
    }

    private void doInject(NoBoundDeviceActivity.NoBoundDeviceActivityComponent activityComponent) {
        DaggerOneDeviceComponent.builder().noBoundDeviceActivityComponent(activityComponent)
                .fragmentModule(new FragmentModule()).build().inject(this);
    }

    @Override
    public void unBindView() {
        // Nothing else is torn down here, and the scan started in onResume is not touched.
        ButterKnife.unbind(this);
    }

    public class FragmentModule {
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including returns from the help or settings screens.
        mDeviceScanManager.startScan();
    }

    public static OneDeviceFragment getInstance(BluetoothScanResult device) {
        OneDeviceFragment fragment = new OneDeviceFragment();
        Bundle args = new Bundle();
        // The scan result is converted to a parcelable so it can survive in the arguments bundle.
        args.putParcelable("device", ParcelableBluetoothScanResult.fromScanResult(device));
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.tvBtnPair)
    public void onPairClicked() {
        // The click is logged before delegating, so it is counted even if the binding flow fails.
        StatisticsLogger.logPairClick(getContext());
        mNoBoundDeviceView.handleClickBindDevice(mDevice);
    }

    @OnClick(R.id.tvGoForHelp)
    void clickGoForHelp() {
        StatisticsLogger.logGoForHelpClick(getContext());
        // Help goes to the guide in NoBoundDeviceView, not to the multi-device presenter's
        // goForHelp.
        mNoBoundDeviceView.showGuide();
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mNoBoundDeviceView.gotoSetting();
    }

    public interface OneDeviceComponent extends App.AppComponent {
        void inject(OneDeviceFragment fragment);
    }
}
