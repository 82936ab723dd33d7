/*
 * Runs the connect check for one scanned Bluetooth device and navigates according to its result.
 * The constructor looks up the paired record, and the injected fields are set afterwards.
 * onCreated then pings the device: success leads to the devices or mirror screens, an
 * authorization failure removes the pairing and opens the security screen, and other failures open
 * network selection. Injection must finish before onCreated or onVisible run, because both use the
 * injected fields.
 */
package com.alvavia.fr.app.ui.flow.connecting.di;

import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.base.FlowActivityPresenterEvent;
import com.alvavia.fr.app.ui.flow.connecting.base.BaseConnectingPresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.ItemRecord;

import flow.Direction;
import flow.Flow;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConnectingPresenter extends BaseConnectingPresenter {

    PairedDao pairedDao;

    BluetoothDeviceScanResult device;

    /**
     * Wraps the paired record found in the constructor; its camera is deleted on an authorization
     * failure and is handed to the mirror screen.
     */
    CameraUrlBuilder pairedEntity;

    ToastHelper toaster;

    RxFrMirrorConfigurator configurator;

    FlowNavigator navigator;

    public ConnectingPresenter(PairedDao pairedDao,
                               BluetoothDeviceScanResult scannedDevice) {
        this.pairedDao = pairedDao;
        // Matches the stored pairing by real address; the constructor parameter is used here
        // because the injected device field is still unset while the constructor runs.
        ItemRecord pairedRecord = pairedDao
                .queryBuilder()
                .where(PairedDao.Properties.RealAddress
                        .eq(scannedDevice.realAddress()))
                .unique();
        pairedEntity = new CameraUrlBuilder(pairedRecord);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // The work runs on the io scheduler and the results arrive on the main thread, where
        // navigation happens; bindUntilEvent ends the subscription at DESTROY, so nothing
        // navigates after that.
        configurator.httpPing(1)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Throwable throwable) {
                        // Authorization and mismatch errors pass through; a missing IP asks for
                        // network setup; anything else falls back to verifying the mirror.
                        if (throwable instanceof RxBluetoothResponse.AuthorizationException
                                || throwable instanceof RxBluetoothResponse.BtMismatchException) {
                            return Observable.error(throwable);
                        }
                        if (throwable instanceof RxBluetoothResponse.NoIpException) {
                            // Example: a ping that fails with NoIpException becomes
                            // NeedConfigNetworkException, and the error handler below then opens
                            // network selection.
                            return Observable.error(new RxBluetoothResponse.NeedConfigNetworkException());
                        }
                        return configurator.verifyMirror();
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FlowActivityPresenterEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        navigateToMain();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof RxBluetoothResponse.AuthorizationException) {
                            // Deleting the pairing before the security screen opens means a later
                            // lookup by this address finds no record.
                            pairedDao.delete(pairedEntity.getCamera());
                            navigator.showSecurityScreen(device, com.alvavia.fr.app.ui.flow.security.SecurityScreenMode.FAIL);
                        } else if (throwable instanceof RxBluetoothResponse.NeedConfigNetworkException) {
                            if (throwable instanceof RxBluetoothResponse.BtMismatchException) {
                                toaster.showToastRes(R.string.fr_same_ip_different_device);
                            }
                            navigateToChooseNetwork();
                        } else {
                            navigateToChooseNetwork();
                        }
                    }
                });

    }

    private void navigateToMain() {
        // TextUtils.equals returns false for a null mode, so a missing setting takes the else
        // branch.
        final String type = App.getAppComponent(getView().getContext()).getDebugSettings().getDeviceMode();
        if (TextUtils.equals(type, "MIRROR")) {
            // Mirror mode replaces history with the devices screen followed by the mirror screen,
            // which gets a new CameraUrlBuilder over the same paired camera.
            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE,
                    new DevicesScreen(),
                    new MirrorBlueprint(new CameraUrlBuilder(pairedEntity.getCamera()), device));
        } else {
            com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(getView()), Direction.REPLACE, new DevicesScreen());
            MainActivity.gotoMainActivity(getView().getContext(), false);
        }
    }

    private void navigateToChooseNetwork() {
        // REPLACE swaps the connecting screen out instead of stacking network selection on top of
        // it.
        navigator.setScreen(new ChooseNetworkScreen(device, ChooseNetworkScreen.Mode.FAILED), Direction.REPLACE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Shows the injected device rather than the one the constructor received.
        getView().setName(device.name());
        getView().setAddress(device.realAddress());
    }
}
