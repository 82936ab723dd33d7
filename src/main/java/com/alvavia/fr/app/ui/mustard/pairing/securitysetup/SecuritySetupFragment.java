package com.alvavia.fr.app.ui.mustard.pairing.securitysetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.EmptyPatternListener;
import com.alvavia.fr.app.ui.flow.base.FailTipLayoutView;
import com.alvavia.fr.app.ui.flow.security.PatternEncoder;
import com.alvavia.fr.app.ui.flow.security.SecurityPatternView;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/**
 * Pairing step for a device with no security pattern yet: the user draws a new pattern, then
 * draws it again, and only a matching repeat is set on the device by SecuritySetupPresenter.
 * It uses the security check step's layout, its one pattern view serving both draws.
 */
public class SecuritySetupFragment extends BaseFragment implements SecuritySetupView {

    private SecurityPatternView llPattern;

    private BluetoothDeviceScanResult mDevice;

    private SecuritySetupPresenter mPresenter;

    /** Encoded first pattern; null while the first pattern is being drawn. */
    private String firstPattern;

    public static SecuritySetupFragment getInstance(ParcelableBluetoothScanResult device) {
        if (device == null) {
            throw new IllegalArgumentException("Device should not be null");
        }
        SecuritySetupFragment fragment = new SecuritySetupFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        args.setClassLoader(ParcelableBluetoothScanResult.class.getClassLoader());
        ParcelableBluetoothScanResult device = args.getParcelable("device");
        if (device == null) {
            throw new IllegalArgumentException("Should provide BluetoothDeviceScanResult");
        }
        mDevice = device.get();
    }

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.pairing_security_check, container, false);
    }

    @Override
    public void bindAndInitView(View rootView) {
        llPattern = (SecurityPatternView) rootView.findViewById(R.id.llPattern);
        FailTipLayoutView llFailed = (FailTipLayoutView) rootView.findViewById(R.id.llFailed);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.fr_security_setup_title);
        }
        View back = rootView.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> getActivity().finish());
        }

        mPresenter = new SecuritySetupPresenter(mDevice);
        mPresenter.setView(this);

        showInputStep();
        llPattern.setOnPatternListener(new EmptyPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                if (firstPattern == null) {
                    // A pattern has to connect at least four dots.
                    if (pattern.size() < 4) {
                        llPattern.showErrorRes(R.string.fr_security_setup_4_dot_at_least, () -> llPattern.reset());
                        return;
                    }
                    firstPattern = PatternEncoder.patternToString(pattern);
                    llPattern.reset();
                    llPattern.setSubTitleRes(R.string.fr_security_setup_sub_title_verify_pattern);
                } else if (PatternEncoder.patternToString(pattern).equals(firstPattern)) {
                    mPresenter.setupPattern(firstPattern);
                } else {
                    // A mismatch starts over from the first pattern.
                    llPattern.showErrorRes(R.string.fr_security_setup_pattern_mismatch, () -> showInputStep());
                }
            }
        });

        llFailed.setTitle(R.string.fr_security_check_authorization_failed);
        llFailed.setMessage(R.string.fr_security_check_authorization_failed_re_setup_tip);
    }

    private void showInputStep() {
        firstPattern = null;
        llPattern.setSubTitleRes(R.string.fr_security_setup_sub_title_input_pattern);
        llPattern.reset();
    }

    @Override
    public void unBindView() {
        mPresenter.detachView();
    }

    @Override
    public void showSettingPattern() {
        llPattern.showChecking(R.string.fr_security_setup_pattern_setting);
    }

    @Override
    public void showSettingPatternFailed(String error) {
        llPattern.showError(error, () -> showInputStep());
    }

    @Override
    public void exit() {
        getActivity().finish();
    }
}
