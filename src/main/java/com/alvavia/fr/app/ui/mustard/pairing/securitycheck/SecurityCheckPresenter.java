/*
 * Verifies a drawn pattern by binding the current account to the scanned device, and reports the
 * outcome to a SecurityCheckView. verifyPattern puts the view into its checking state, hashes the
 * pattern with SHA-1 and runs the RxAccountBindHelper bind with the current session, the device
 * and the hash, taking results on the main thread. A true result posts a BackMarker event and
 * records success. Any other result shows a failure toast, records the failure and exits. Errors
 * show a wrong-pattern or generic message, add a network toast for IOException, and are recorded
 * by exception class name.
 */
package com.alvavia.fr.app.ui.mustard.pairing.securitycheck;

import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.model.BackMarker;
import com.alvavia.fr.app.ui.mustard.pairing.RxAccountBindHelper;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.HashUtils;

import java.io.IOException;

import org.apache.log4j.Logger;

import rx.android.schedulers.AndroidSchedulers;

public class SecurityCheckPresenter extends BasePresenter<SecurityCheckView> {

    private final BluetoothDeviceScanResult device;
    private ToastHelper toaster;

    public SecurityCheckPresenter(BluetoothDeviceScanResult device) {
        this.device = device;
    }

    @Override
    public void setView(SecurityCheckView view) {
        // setView must run before verifyPattern, which uses both the view and the toaster fetched
        // here.
        super.setView(view);
        toaster = App.getAppComponent(getContext()).getToastHelper();
    }

    void verifyPattern(String pattern) {
        getView().showCheckingPattern();
        // Only the SHA-1 hex of the encoded pattern goes to the bind step, never the pattern
        // string itself.
        String patternHash = HashUtils.sha1Hex(pattern);
        Session currentSession = SessionManager.getCurrentSession();

        addSubscription(RxAccountBindHelper.create(getContext())
                        .configure(currentSession, device, patternHash)
                        .bindAccount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bound -> {
                                    // Both a null result and Boolean.FALSE count as failure.
                                    boolean success = bound != null && bound.booleanValue();
                                    Logger.getLogger("BleScanOnSubscribe").info("bindDevice SecurityCheck success=" + success);
                                    if (success) {
                                        Log.d("SecurityCheckPresenter", "Bind device success");
                                        EventBus.getInstance().post(new BackMarker());
                                        StatisticsTracker.trackBindSuccess(getContext());
                                    } else {
                                        Log.d("SecurityCheckPresenter", "Bind device failed");
                                        toaster.showToast(getView().getContext().getString(R.string.fr_setup_check_passcode_failed));
                                        StatisticsTracker.trackBindFailure(getContext(), "Unknown");
                                        // exit goes through runIfAttached, so it depends on the
                                        // view's attachment at the moment the result arrives.
                                        runIfAttached(() -> {
                                            getView().exit();
                                        });
                                    }
                                },
                                err -> {
                                    Logger.getLogger("SecurityCheckPresenter")
                                            .error("bindDevice SecurityCheck error", err);
                                    // A wrong pattern gets its own message, and any other error
                                    // gets the generic passcode-failed message; both reset the
                                    // grid afterwards.
                                    if (err instanceof RxFrMirrorConfigurator.WrongPatternException) {
                                        getView().showCheckingPatternFailed(getView().getContext().getString(R.string.fr_security_check_wrong_pattern));
                                    } else {
                                        getView().showCheckingPatternFailed(getView().getContext().getString(R.string.fr_setup_check_passcode_failed));
                                        if (err instanceof IOException) {
                                            toaster.showToastRes(R.string.common_network_unavailable);
                                        }
                                    }
                                    // Failures are tracked by simple class name, so a
                                    // WrongPatternException is recorded as
                                    // "WrongPatternException".
                                    StatisticsTracker.trackBindFailure(getContext(), err.getClass().getSimpleName());
                                }));
    }
}
