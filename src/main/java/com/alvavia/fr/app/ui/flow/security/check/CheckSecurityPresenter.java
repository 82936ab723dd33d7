/*
 * Checks a drawn pattern against the device, then decides where the flow goes next. The five
 * fields are filled by the injector before use, and mode also picks the subtitle in onCreated.
 * submitPattern shows the checking state and derives a passcode from the encoded pattern. It runs
 * bindMirror on the IO scheduler and handles the result on the main thread. On success it
 * navigates by mode and the debug device mode. On failure it shows an error or opens network
 * setup.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.base.FlowActivityPresenterEvent;
import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.HashUtils;

import flow.Direction;
import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckSecurityPresenter extends LifecyclePresenter<CheckSecurityView> {

    BluetoothDeviceScanResult scanDevice;
    SecurityScreenMode mode;

    RxFrMirrorConfigurator mirrorConfigurator;
    ToastHelper messenger;
    FlowNavigator navigator;

    @Override
    public void onCreated() {
        super.onCreated();

        // Both failure modes replace the default subtitle with the expired tip; NORMAL keeps it.
        if (mode == SecurityScreenMode.FAIL || mode == SecurityScreenMode.FAIL_WHEN_RENAME) {
            getView().showExpiredTip();
        }
    }

    public void submitPattern(final String pattern) {
        getView().showPatternChecking();

        // The passcode comes from HashUtils.sha1Hex applied to the encoded pattern, not the
        // pattern string itself.
        String passcode = HashUtils.sha1Hex(pattern);
        // Work runs on the IO scheduler, and the subscription is dropped at the DESTROY event so
        // no callback reaches a destroyed view. Results are observed on the main thread because
        // both handlers touch the view.
        mirrorConfigurator.bindMirror(passcode)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.d("CheckSecurityPresenter", "boundAndCheckNetwork: success.");
                        // During a rename the flow goes back to DevicesScreen rather than
                        // replacing the history.
                        if (mode == SecurityScreenMode.FAIL_WHEN_RENAME) {
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.BACKWARD, new DevicesScreen());
                        } else if (TextUtils.equals(App.getAppComponent(getView().getContext()).getDebugSettings().getDeviceMode(), "MIRROR")) {
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE,
                                    new DevicesScreen(),
                                    new MirrorBlueprint(new CameraUrlBuilder(mirrorConfigurator.getPairedRecord()), scanDevice));
                        } else {
                            // Any other mode replaces the history with DevicesScreen and also
                            // starts MainActivity.
                            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen());
                            MainActivity.gotoMainActivity(getView().getContext(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("CheckSecurityPresenter", "boundAndCheckNetwork.onError: ", throwable);
                        // A wrong pattern shows the wrong-pattern message. The view's error
                        // callback then resets the grid for another try.
                        if (throwable instanceof RxFrMirrorConfigurator.WrongPatternException) {
                            getView().showError(getView().getContext().getString(R.string.fr_security_check_wrong_pattern));
                        } else if (throwable instanceof RxBluetoothResponse.NeedConfigNetworkException) {
                            // BtMismatchException is only tested once NeedConfigNetworkException
                            // has matched, so the toast shows only for errors that are both.
                            // Either way the network choice screen opens forward.
                            if (throwable instanceof RxBluetoothResponse.BtMismatchException) {
                                messenger.showToastRes(R.string.fr_same_ip_different_device);
                            }
                            navigator.showChooseNetworkScreen(scanDevice, ChooseNetworkScreen.Mode.NORMAL, Direction.FORWARD);
                        } else {
                            // Any other failure gets the generic passcode-check message.
                            getView().showError(getView().getContext().getString(R.string.fr_setup_check_passcode_failed));
                        }
                    }
                });

    }
}
