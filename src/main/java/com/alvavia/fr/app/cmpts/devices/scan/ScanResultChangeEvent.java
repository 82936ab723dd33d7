/*
 * Pairs an action with the scan record it concerns; DeviceScanManager emits one for each record in
 * a scan batch.
 */
package com.alvavia.fr.app.cmpts.devices.scan;

public class ScanResultChangeEvent {
    public Action action;
    public BluetoothDeviceScanResult device;

    public ScanResultChangeEvent(Action action, BluetoothDeviceScanResult device) {
        this.action = action;
        this.device = device;
    }

    public enum Action {
        ADD, REMOVE, UPDATE, NONE;
    }

}
