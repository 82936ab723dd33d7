/*
 * Describes one device seen in a Bluetooth scan as an Immutables value type, implemented by
 * ImmutableBluetoothDeviceScanResult. The boolean flags are single bits of status(), computed once
 * at construction. createTime and rssi are auxiliary, so they are left out of equals, hashCode and
 * toString.
 */
package com.alvavia.fr.app.cmpts.devices.scan;

import android.bluetooth.BluetoothDevice;

import org.immutables.value.Value;

@Value.Immutable
public abstract class BluetoothDeviceScanResult {

    public abstract byte version();

    public abstract String realAddress();

    public abstract String name();

    public abstract byte type();

    public abstract byte status();

    // Flags below are single bits of status()
    @Value.Derived
    public boolean hasWiFi() {
        // For example, status 0x06 gives hasWiFi true, hasAccount true and hasSecurity false.
        return (status() & 2) != 0;
    }

    @Value.Derived
    public boolean hasSecurity() {
        return (status() & 1) != 0;
    }

    @Value.Derived
    public boolean hasAccount() {
        return (status() & 4) != 0;
    }

    @Value.Derived
    public boolean isBTServerRunning() {
        return (status() & 8) != 0;
    }

    @Value.Derived
    public boolean isGuestMode() {
        return (status() & 0x10) != 0;
    }

    @Value.Auxiliary
    @Value.Default
    public long createTime() {
        // This default of 0 is used when the builder never sets createTime, and the same holds for
        // rssi below.
        return 0;
    }

    @Value.Auxiliary
    @Value.Default
    public int rssi() {
        return 0;
    }

    public abstract BluetoothDevice device();
}
