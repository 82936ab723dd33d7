/*
 * Shows the connecting step of pairing for one scanned Bluetooth device. getInstance stores the
 * device as a parcelable argument and onCreate unpacks it. bindAndInitView puts the device name
 * into the connecting label. The hosting PairingActivity is captured in onActivityCreated, and its
 * connecting video is started in onResume and stopped in onPause, so the fragment only works
 * inside a PairingActivity.
 */
package com.alvavia.fr.app.ui.mustard.pairing.connecting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.pairing.PairingActivity;

public class ConnectingFragment extends BaseFragment {


    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.tvConnecting)
    TextView tvConnecting;

    private BluetoothDeviceScanResult mDevice;

    private PairingActivity mPairingActivity;

    /**
     * A null device is rejected here, so the error surfaces at the call site and not later in
     * onCreate.
     */
    public static ConnectingFragment getInstance(ParcelableBluetoothScanResult device) {

        if (device == null) {
            throw new IllegalArgumentException("Device should not be null");
        }

        ConnectingFragment fragment = new ConnectingFragment();

        Bundle args = new Bundle();
        args.putParcelable("device", device);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The class loader must be set before reading the custom Parcelable, or unmarshalling it
        // from the bundle can fail to find the class.
        args.setClassLoader(ParcelableBluetoothScanResult.class.getClassLoader());
        ParcelableBluetoothScanResult device = args.getParcelable("device");
        if (device == null) {
            throw new IllegalArgumentException("Should provide BluetoothDeviceScanResult");
        }
        mDevice = device.get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPairingActivity is set in onActivityCreated, which the framework calls before onResume,
        // so it is not null here.
        mPairingActivity.playConnectingVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPairingActivity.stopConnectingVideo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is bound as optional, so the field stays null when the layout has no title
        // view.
        if (tvTitle != null) {
            tvTitle.setText(getActivity().getTitle());
        }
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // PairingActivity.
        mPairingActivity = ((PairingActivity)getActivity());
    }

    @OnClick(R.id.back)
    void clickBack() {
        getActivity().finish();
    }

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.pairing_connecting, container, false);
    }

    @Override
    public void bindAndInitView(View rootView) {
        ButterKnife.bind(this, rootView);

        // mDevice was filled in onCreate, which runs before the view is created, so the name is
        // available here.
        tvConnecting.setText(getString(R.string.pair_connecting_template, mDevice.name()));
    }

    @Override
    public void unBindView() {
        ButterKnife.unbind(this);
    }

}
