/*
 * Asks the user to draw the security pattern of a scanned Bluetooth device during pairing and
 * passes it to SecurityCheckPresenter. getInstance stores the device as a parcelable argument and
 * onCreate unpacks it. bindAndInitView binds the views, creates a presenter for that device and
 * installs the pattern listener. Patterns with fewer than four cells are rejected locally, and
 * longer ones are encoded and verified by the presenter. The presenter reports back through
 * showCheckingPattern, showCheckingPatternFailed and exit, and unBindView detaches the presenter
 * from this view.
 */
package com.alvavia.fr.app.ui.mustard.pairing.securitycheck;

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
import com.alvavia.fr.app.ui.base.EmptyPatternListener;
import com.alvavia.fr.app.ui.flow.base.FailTipLayoutView;
import com.alvavia.fr.app.ui.flow.security.PatternEncoder;
import com.alvavia.fr.app.ui.flow.security.SecurityPatternView;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class SecurityCheckFragment extends BaseFragment implements SecurityCheckView {

    @Bind(R.id.llPattern)
    SecurityPatternView llPattern;
    @Bind(R.id.llFailed)
    FailTipLayoutView llFailed;

    @Bind(R.id.title)
    TextView tvTitle;

    private BluetoothDeviceScanResult mDevice;

    private SecurityCheckPresenter mPresenter;

    public static SecurityCheckFragment getInstance(ParcelableBluetoothScanResult device) {

        if (device == null) {
            throw new IllegalArgumentException("Device should not be null");
        }

        SecurityCheckFragment fragment = new SecurityCheckFragment();

        Bundle args = new Bundle();
        args.putParcelable("device", device);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The class loader has to be set before getParcelable so that the custom Parcelable class
        // can be resolved.
        args.setClassLoader(ParcelableBluetoothScanResult.class.getClassLoader());
        ParcelableBluetoothScanResult device = args.getParcelable("device");
        if (device == null) {
            throw new IllegalArgumentException("Should provide BluetoothDeviceScanResult");
        }
        mDevice = device.get();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (tvTitle != null) {
            tvTitle.setText(getActivity().getTitle());
        }
    }

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.pairing_security_check, container, false);
    }

    @Override
    public void bindAndInitView(View rootView) {
        ButterKnife.bind(this, rootView);

        // A new presenter is made each time the view is bound, using the device read in onCreate,
        // and this fragment is registered as its view.
        mPresenter = new SecurityCheckPresenter(mDevice);
        mPresenter.setView(this);

        llPattern.setSubTitleRes(R.string.fr_security_check_sub_title);
        llPattern.setOnPatternListener(new EmptyPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                // For example, a 3-cell pattern shows the at-least-four-dots error and the
                // runnable then resets the grid, while a 4-cell pattern goes on to verification.
                if (pattern.size() < 4) {
                    llPattern.showErrorRes(R.string.fr_security_setup_4_dot_at_least, new Runnable() {
                        @Override
                        public void run() {
                            llPattern.reset();
                        }
                    });
                    return;
                }
                // The cell list is turned into a string here, and the presenter hashes that string
                // before binding.
                mPresenter.verifyPattern(PatternEncoder.patternToString(pattern));
            }
        });

        // Only the failure tip's texts are set here; nothing in this class shows or hides that
        // view.
        llFailed.setTitle(R.string.fr_security_check_authorization_failed);
        llFailed.setMessage(R.string.fr_security_check_authorization_failed_tip);

    }

    @Override
    public void unBindView() {
        mPresenter.detachView();
    }

    @Override
    public void showCheckingPattern() {
        llPattern.showChecking(R.string.fr_security_check_pattern_checking);
    }

    @Override
    public void showCheckingPatternFailed(String error) {
        // Once the error has been shown, the runnable resets the grid so the user can draw again.
        llPattern.showError(error, () -> llPattern.reset());
    }

    @Override
    public void exit() {
        // The presenter's exit and the back button both simply finish the host activity.
        getActivity().finish();
    }


    @OnClick(R.id.back)
    void clickBack() {
        getActivity().finish();
    }

}
