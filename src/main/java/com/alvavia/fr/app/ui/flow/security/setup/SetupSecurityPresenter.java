/*
 * Drives the passcode setup screen. It hashes the entered passcode, sends the hash to the mirror
 * configurator off the main thread, and back on the main thread either routes the user onward or
 * shows an error, depending on the outcome and on screenMode. SetupSecurityPresenterInjector fills
 * the fields before the presenter is used. onCreated and setPasscode both call methods on
 * getView() directly before any detachment check.
 */
package com.alvavia.fr.app.ui.flow.security.setup;

import android.content.Context;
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
import rx.schedulers.Schedulers;

public class SetupSecurityPresenter extends LifecyclePresenter<SetupSecurityView> {
    /**
     * Passed on to ChooseNetworkScreen and MirrorBlueprint when setup routes away from this
     * screen.
     */
    BluetoothDeviceScanResult device;
    /**
     * Chooses both the hint shown on creation and where a successful setup leads.
     */
    SecurityScreenMode screenMode;
    Context context;
    RxFrMirrorConfigurator mirrorConfigurator;
    ToastHelper toaster;
    FlowNavigator navigator;

    @Override
    public void onCreated() {
        super.onCreated();
        // Only the two failure modes show the expiry hint; any other mode shows nothing extra
        // here.
        if (screenMode == SecurityScreenMode.FAIL || screenMode == SecurityScreenMode.FAIL_WHEN_RENAME)
            getView().showAuthExpiresHint();
    }

    public void setPasscode(String passcode) {
        getView().showSetupHint();
        // Only the SHA-1 hex digest goes to the configurator; the plain passcode is not passed on.
        String key = HashUtils.sha1Hex(passcode);
        // The configure call runs on the io scheduler and stops when the DESTROY event fires. Its
        // result is delivered on the main thread, where the view and navigation can be touched.
        mirrorConfigurator.configureMirror(key)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxSerialResult -> {
                    // The result can arrive after the view has gone, so navigation is skipped
                    // then.
                    if (isDetached())   // view不存在
                        return;

                    // After success, FAIL_WHEN_RENAME goes back to DevicesScreen. Otherwise a
                    // debug device mode of exactly "MIRROR" replaces history with DevicesScreen
                    // plus a mirror screen built from the paired record. Any other case replaces
                    // history with DevicesScreen and also opens MainActivity.
                    if (screenMode == SecurityScreenMode.FAIL_WHEN_RENAME)
                        com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.BACKWARD, new DevicesScreen());
                    else if (TextUtils.equals(App.getAppComponent(getView().getContext()).getDebugSettings().getDeviceMode(), "MIRROR"))
                        com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen(), new MirrorBlueprint(new CameraUrlBuilder(mirrorConfigurator.getPairedRecord()), device));
                    else {
                        com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen());
                        MainActivity.gotoMainActivity(getView().getContext(), false);
                    }
                }, throwable -> {
                    // Logged before the detach check, so the error is recorded even when no view
                    // remains.
                    Log.w("SetupSecurityPresenter", "setupAndCheckNetwork: ", throwable);
                    if (isDetached())   // view不存在
                        return;
                    // A NeedConfigNetworkException sends the user to network selection in FAILED
                    // mode, and its BtMismatchException subtype first shows a toast; any other
                    // error keeps the user here with a failure message.
                    if (throwable instanceof RxBluetoothResponse.NeedConfigNetworkException) {
                        if (throwable instanceof RxBluetoothResponse.BtMismatchException) {
                            toaster.showToastRes(R.string.fr_same_ip_different_device);
                        }
                        navigator.setScreen(new ChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED), Direction.REPLACE);
                    } else {
                        getView().showErrorMessage(getView().getContext().getString(R.string.fr_setup_set_passcode_failed));
                    }
                });
    }
}
