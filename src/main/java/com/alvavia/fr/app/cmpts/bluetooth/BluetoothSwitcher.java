/*
 * Turns the Bluetooth adapter on or off and reports the change as a Bolts Task. The task finishes
 * when the system broadcasts the wanted state. It fails at once if the adapter refuses the
 * request, or with "time out" after ten seconds. setEnabled does the work; enable and disable call
 * it, and restart chains a disable and then an enable. Each pending change registers its own
 * broadcast receiver on the held context and unregisters it on the UI thread once the task ends,
 * whatever the outcome.
 */
package com.alvavia.fr.app.cmpts.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

public class BluetoothSwitcher {
    private Context context;
    private BluetoothAdapter adapter;

    public BluetoothSwitcher(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    /**
     * One line for logs: address, name, type and bond state, or "null" without a device.
     */
    public String describeDevice(BluetoothDevice device) {
        if (device == null) {
            return "null";
        }
        // getType and getBondState appear as raw int codes, not names.
        return "address=" + device.getAddress() + " name=" + device.getName() + " type=" + device.getType()
                + " bondState=" + device.getBondState();
    }

    /**
     * Returns an already-finished task when the adapter is in the wanted state. Otherwise it asks
     * for the change and waits: setEnabled(true) with the adapter off calls enable(), and the task
     * completes when ACTION_STATE_CHANGED carries STATE_ON.
     */
    public Task<Void> setEnabled(final boolean enabled) {

        // 确认当前状态是我们想要的状态
        if (enabled) {
            if (adapter.isEnabled()) {
                return Task.forResult(null);
            }
        } else {
            if (!adapter.isEnabled()) {
                return Task.forResult(null);
            }
        }

        // A false return from enable() or disable() means the request was not accepted, so the
        // task fails here and no receiver is ever registered.
        if (enabled ? !adapter.enable() : !adapter.disable()) {
            return Task.forError(new Exception((enabled ? "Enable" : "Disable") + " bluetooth failed."));
        }

        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    return;
                }
                // A broadcast without the extra yields 0, which matches neither STATE_ON nor
                // STATE_OFF. Such broadcasts, and intermediate states such as turning on, are
                // ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == (enabled ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF)) {
                    // The try variant is needed because the broadcast and the timeout race.
                    // Whichever comes first completes the task, and the later one is a no-op.
                    source.trySetResult(null);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // 10 秒超时
        Task.delay(10 * 1000)
                .continueWith(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) {
                        // Fires after 10,000 ms even when the change already succeeded, since the
                        // delay is never cancelled; in that case trySetError does nothing.
                        source.trySetError(new Exception("time out"));
                        return null;
                    }
                });

        source.getTask().continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                // Runs after success, refusal-free failure or timeout alike, so the receiver
                // registered above is always released once the task completes.
                context.unregisterReceiver(receiver);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

        return source.getTask();
    }

    public Task<Void> enable() {
        return setEnabled(true);
    }

    public Task<Void> disable() {
        return setEnabled(false);
    }

    public Task<Void> restart() {

        // With the adapter off, a restart is just an enable.
        if (!adapter.isEnabled()) {
            return enable();
        } else {
            // continueWithTask runs enable whatever the disable task's outcome, so a disable
            // timeout still leads to an enable attempt. The returned task reflects only the
            // enable.
            return disable()
                    .continueWithTask(new Continuation<Void, Task<Void>>() {
                        @Override
                        public Task<Void> then(Task<Void> task) {
                            return enable();
                        }
                    });
        }
    }

}
