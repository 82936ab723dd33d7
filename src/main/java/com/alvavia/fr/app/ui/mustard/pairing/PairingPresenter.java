/*
 * Chooses which security fragment the pairing screen shows, and closes the screen when a
 * BackMarker event arrives. The constructor converts the scan result to its parcelable form for
 * the fragments. setView first shows the fragment, then subscribes to the app event bus. On each
 * BackMarker it sets RESULT_OK and exits the view, and it logs bus errors. Both view calls go
 * through runIfAttached, and the subscription is registered through addSubscription.
 */
package com.alvavia.fr.app.ui.mustard.pairing;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.model.BackMarker;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.pairing.securitycheck.SecurityCheckFragment;
import com.alvavia.fr.app.ui.mustard.pairing.securitysetup.SecuritySetupFragment;

class PairingPresenter extends BasePresenter<PairingView> {

    private final BluetoothDeviceScanResult scanResult;
    private ParcelableBluetoothScanResult parcelable;
    private boolean hasSetupSecurity;

    PairingPresenter(BluetoothDeviceScanResult scanResult, boolean hasSetupSecurity) {
        this.scanResult = scanResult;
        this.parcelable = ParcelableBluetoothScanResult.fromScanResult(this.scanResult);
        this.hasSetupSecurity = hasSetupSecurity;
    }

    @Override
    public void setView(PairingView view) {
        super.setView(view);
        showSecurityFragment(hasSetupSecurity);
        addSubscription(EventBus.getInstance().toObservable().ofType(BackMarker.class).subscribe(backMarker -> runIfAttached(() -> {
            getView().setActivityResult(Activity.RESULT_OK);
            getView().exit();
        }), error -> Log.e("PairingPresenter", "bindDevice: " + error.getMessage())));
    }

    private void showSecurityFragment(boolean hasSetupSecurity) {
        Fragment securityFragment;
        // Without security set up, the screen shows SecuritySetupFragment; otherwise it shows
        // SecurityCheckFragment. Both get the same parcelable device.
        if (!hasSetupSecurity) {
            securityFragment = SecuritySetupFragment.getInstance(parcelable);
        } else {
            securityFragment = SecurityCheckFragment.getInstance(parcelable);
        }
        runIfAttached(() -> {
            getView().showFragment(securityFragment);
        });
    }
}
