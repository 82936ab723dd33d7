package com.alvavia.fr.app.ui.mustard.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alvavia.fr.app.cmpts.devices.scan.ImmutableBluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.app.ui.mustard.base.model.BackMarker;
import com.alvavia.fr.app.ui.mustard.pairing.securitycheck.SecurityCheckFragment;
import com.alvavia.fr.app.ui.mustard.pairing.securitysetup.SecuritySetupFragment;
import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pairing screen as the device search opens it for the chosen camera. */
@RunWith(RobolectricTestRunner.class)
public class PairingActivityTest {

    private static PairingActivity open(boolean hasSetupSecurity) {
        String mac = "00:11:22:33:44:55";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PairingActivity.class);
        i.putExtra(PairingActivity.KEY_DEVICE, ParcelableBluetoothScanResult.fromScanResult(
                ImmutableBluetoothDeviceScanResult.builder().version((byte) 1).realAddress(mac).name("Cam")
                        .type((byte) 1).status((byte) 8)
                        .device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).build()));
        i.putExtra(PairingActivity.KEY_HAS_SETUP_SECURITY, hasSetupSecurity);
        // created and resumed; the connecting video is not laid out here
        PairingActivity activity = Robolectric.buildActivity(PairingActivity.class, i).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(PairingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flChildContainer);
    }

    @Test
    public void cameraWithAPatternIsCheckedAndOneWithoutGetsOneSetUp() {
        Fragment check = shown(open(true));
        assertTrue(String.valueOf(check), check instanceof SecurityCheckFragment);
        // this one failed before: the set-up step showed its subtitle before setting it
        Fragment setup = shown(open(false));
        assertTrue(String.valueOf(setup), setup instanceof SecuritySetupFragment);
    }

    @Test
    public void accountBoundToTheCameraReturnsOkToTheSearch() {
        PairingActivity activity = open(true);
        // what the security step posts once the backend and the camera accepted the binding
        EventBus.getInstance().post(new BackMarker());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
