package com.alvavia.fr.app.cmpts.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** BLE scanning as the app component provides it: parsing adverts, the cache, start and stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanCacheTest {
    // flags, manufacturer data: company 0x0001, version 2, type 3, status 0x06, address
    private static final byte[] ADVERT = {2, 0x01, 0x06,
            12, (byte) 0xFF, 0x01, 0x00, 2, 3, 0x06, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F};

    private BluetoothAdapter adapter;
    private ScanCache cache;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        cache = ScanCacheFactory.create(new ScanCacheModule(), () -> context, () -> adapter).get();
    }

    @Test
    public void scanParsesAdvertsAndCacheReplaysThemUntilCleared() {
        List<BluetoothDeviceScanResult> first = new ArrayList<>();
        Subscription scan = cache.scanDevices().subscribe(first::add);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothAdapter.LeScanCallback callback = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        callback.onLeScan(device, -40, new byte[]{2, 0x01, 0x06}); // no manufacturer data: skipped
        callback.onLeScan(device, -40, ADVERT);
        scan.unsubscribe();
        // unsubscribing stops the scan
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        assertEquals(1, first.size());
        BluetoothDeviceScanResult result = first.get(0);
        assertEquals("0A:0B:0C:0D:0E:0F", result.realAddress());
        assertEquals(2, result.version());
        assertEquals(3, result.type());
        assertTrue(result.hasWiFi() && result.hasAccount());
        assertEquals(-40, result.rssi());

        List<BluetoothDeviceScanResult> again = new ArrayList<>();
        cache.scanDevices().subscribe(again::add).unsubscribe();
        assertEquals(first, again);

        cache.clear();
        List<BluetoothDeviceScanResult> cleared = new ArrayList<>();
        cache.scanDevices().subscribe(cleared::add).unsubscribe();
        assertTrue(cleared.isEmpty());
    }

    @Test
    public void scanFailsWhenBluetoothIsOff() {
        shadowOf(adapter).setEnabled(false);
        List<Throwable> errors = new ArrayList<>();
        cache.scanDevices().subscribe(r -> { }, errors::add);
        assertEquals(1, errors.size());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }
}
