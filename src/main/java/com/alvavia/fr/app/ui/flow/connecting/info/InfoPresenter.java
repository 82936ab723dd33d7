/*
 * Asks the text client for the device's info when the presenter is created. Depending on the
 * answer it replaces the history with SetupSecurityScreen or CheckSecurityScreen; on failure it
 * shows a toast and goes back. onVisible fills in the device's name and address. The three fields
 * are set by InfoPresenterInjector right after construction.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.connecting.base.ConnectingPresenter;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.app.ui.flow.security.setup.SetupSecurityScreen;
import com.alvavia.fr.common.ToastHelper;

import flow.Direction;
import flow.Flow;
import rx.android.schedulers.AndroidSchedulers;

public class InfoPresenter extends ConnectingPresenter {

    /**
     * Never null when created by InfoPresenterFactory, since ScanDeviceFactory rejects a null
     * device. onCreated and onVisible both dereference it.
     */
    BluetoothDeviceScanResult device;

    ToastHelper common;

    FRMultiTextClientManager textClient;

    @Override
    public void onCreated() {
        super.onCreated();
        Log.d("Test", "GetInformationScreen.onCreated");
        // The request targets realAddress() of the scan result, the same address shown in
        // onVisible. bindToLifecycle is applied so this chain is tied to the presenter's destroy.
        textClient.getBtcService(device.realAddress())
                .flatMap(s -> s.getFrontRowInfo().toObservable())
                .compose(RxBluetoothResponse.responseTransformer())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(information -> {
                    // Devices without security set up go to setup, the others to the security check.
                    if (!information.is_setup_security) {
                        // replaceHistory replaces the history rather than pushing a new screen, so
                        // Back from the next screen does not lead to this info screen again.
                        Flow.get(getView())
                                .replaceHistory(new SetupSecurityScreen(device), Direction.REPLACE);
                    } else {
                        Flow.get(getView())
                                .replaceHistory(new CheckSecurityScreen(device), Direction.REPLACE);
                    }
                }, err -> {
                    Log.w("GetInformation", "getInformation.onError: ", err);
                    // The toast text is the string resource formatted with the device name, and
                    // goBack then returns to the previous screen.
                    common.showToast(getView().getContext().getString(R.string.fr_base_failed_to_connect_to_fr, device.name()));
                    Flow f = Flow.get(getView());
                    f.goBack();
                });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Log.d("Test", "GetInformationScreen.makeVisible");
        getView().setName(device.name());
        getView().setAddress(device.realAddress());

    }

}
