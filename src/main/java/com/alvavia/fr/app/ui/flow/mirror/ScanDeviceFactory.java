/*
 * Supplies the Bluetooth scan result given to the mirror blueprint, reading it from
 * MirrorDependencies.getScanDevice on each get.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanDeviceFactory implements Factory<BluetoothDeviceScanResult> {
    private final MirrorBlueprint.MirrorDependencies module;

    public ScanDeviceFactory(MirrorBlueprint.MirrorDependencies module) {
        this.module = module;
    }

    @Override
    public BluetoothDeviceScanResult get() {
        // A blueprint built with a null scan device fails here with NullPointerException when this
        // value is requested.
        return Preconditions.checkNotNull(module.getScanDevice(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScanDeviceFactory create(MirrorBlueprint.MirrorDependencies module) {
        return new ScanDeviceFactory(module);
    }
}
