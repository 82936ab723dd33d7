package com.alvavia.fr.app.cmpts.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import bolts.Task;

/** Switching the adapter completes only once the system reports the requested state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothSwitcherTest {
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothSwitcher switcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        switcher = new BluetoothSwitcher(context, adapter);
    }

    private void broadcastState(int state) {
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alreadyInTheRequestedStateCompletesAtOnce() {
        Task<Void> task = switcher.enable();
        assertTrue(task.isCompleted());
        assertFalse(task.isFaulted());
    }

    @Test
    public void restartTurnsOffThenOnFollowingTheBroadcasts() {
        Task<Void> task = switcher.restart();
        assertFalse(adapter.isEnabled());
        broadcastState(BluetoothAdapter.STATE_TURNING_OFF);
        assertFalse(task.isCompleted());
        broadcastState(BluetoothAdapter.STATE_OFF);
        // now enabling, until the adapter reports it is on
        assertTrue(adapter.isEnabled());
        assertFalse(task.isCompleted());
        broadcastState(BluetoothAdapter.STATE_ON);
        assertTrue(task.isCompleted());
        assertFalse(task.isFaulted());
    }
}
