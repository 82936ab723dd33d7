package com.alvavia.fr.app.cmpts.event;

/**
 * A change of the phone's Bluetooth adapter state, as BluetoothAdapter.STATE_* values.
 */
public class BluetoothStateChangeEvent {
    public final int previousState;
    public final int state;

    public BluetoothStateChangeEvent(int previousState, int state) {
        this.previousState = previousState;
        this.state = state;
    }
}
