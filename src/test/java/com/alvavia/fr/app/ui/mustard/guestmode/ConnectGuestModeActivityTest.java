package com.alvavia.fr.app.ui.mustard.guestmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.ImmutableBluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.models.GuestModeStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** Joining a camera in guest mode, as the device search opens it once the camera says guest mode is on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectGuestModeActivityTest {

    @Test
    public void onTheCamerasWifiTheGuestDeviceIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has joined the camera's guest network
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("cam-guest");
        shadowOf(wifi).setConnectionInfo(info);

        String mac = "00:11:22:33:44:55";
        Intent i = new Intent(app, ConnectGuestModeActivity.class);
        i.putExtra("device", ParcelableBluetoothScanResult.fromScanResult(ImmutableBluetoothDeviceScanResult.builder()
                .version((byte) 1).realAddress(mac).name("Cam").type((byte) 1).status((byte) 8)
                .device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).build()));
        i.putExtra("guest_mode_status", new GuestModeStatus.Builder().enable(true).wifiSsid("cam-guest")
                .wifiPassword("pw").wifiIp("127.0.0.9").textTcpPort(9000).build());
        Activity screen = Robolectric.buildActivity(ConnectGuestModeActivity.class, i).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ItemRecord stored = App.getAppComponent(app).getDevicePreference().getPairedDevice();
        assertEquals(mac, stored.getRealAddress());
        assertEquals("127.0.0.9", stored.getLastIp());
    }
}
