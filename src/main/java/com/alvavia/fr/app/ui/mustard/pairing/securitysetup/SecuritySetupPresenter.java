package com.alvavia.fr.app.ui.mustard.pairing.securitysetup;

import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.model.BackMarker;
import com.alvavia.fr.app.ui.mustard.pairing.RxAccountBindHelper;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.HashUtils;

import java.io.IOException;

import org.apache.log4j.Logger;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Sets the new pattern on a device that has none yet, then binds the device to the current
 * session's account, as SecurityCheckPresenter does for a device that has one.
 */
public class SecuritySetupPresenter extends BasePresenter<SecuritySetupView> {

    private final BluetoothDeviceScanResult device;
    private ToastHelper toaster;

    public SecuritySetupPresenter(BluetoothDeviceScanResult device) {
        this.device = device;
    }

    @Override
    public void setView(SecuritySetupView view) {
        super.setView(view);
        toaster = App.getAppComponent(getContext()).getToastHelper();
    }

    /**
     * Only the SHA-1 hex of the encoded pattern is sent, never the pattern itself. No account
     * secret is set in this step.
     */
    void setupPattern(String pattern) {
        getView().showSettingPattern();
        String patternHash = HashUtils.sha1Hex(pattern);

        addSubscription(RxAccountBindHelper.create(getContext())
                        .configure(SessionManager.getCurrentSession(), device, patternHash, null)
                        .bindAccount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bound -> {
                                    boolean success = bound != null && bound.booleanValue();
                                    if (success) {
                                        Log.d("SecuritySetupPresenter", "Bind device success");
                                        EventBus.getInstance().post(new BackMarker());
                                        StatisticsTracker.trackBindSuccess(getContext());
                                    } else {
                                        toaster.showToast(getView().getContext().getString(R.string.fr_setup_set_passcode_failed));
                                        StatisticsTracker.trackBindFailure(getContext(), "Unknown");
                                        runIfAttached(() -> getView().exit());
                                    }
                                },
                                err -> {
                                    Logger.getLogger("SecuritySetupPresenter").error("bindDevice SecuritySetup error", err);
                                    getView().showSettingPatternFailed(getView().getContext().getString(R.string.fr_setup_set_passcode_failed));
                                    if (err instanceof IOException) {
                                        toaster.showToastRes(R.string.common_network_unavailable);
                                    }
                                    StatisticsTracker.trackBindFailure(getContext(), err.getClass().getSimpleName());
                                }));
    }
}
