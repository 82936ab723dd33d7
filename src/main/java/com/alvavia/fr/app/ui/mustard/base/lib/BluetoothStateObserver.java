/*
 * Listens for Bluetooth adapter state broadcasts and relays each change two ways: it posts a
 * BluetoothStateChangeEvent with the previous and current state on the default EventBus, then
 * passes the current state to one optional listener. register() and unregister() must be called in
 * pairs on the same Context, because Android rejects unregistering a receiver that was never
 * registered.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alvavia.fr.app.cmpts.event.BluetoothStateChangeEvent;

import de.greenrobot.event.EventBus;

public class BluetoothStateObserver {

  /**
   * At most one listener is held, and setListener replaces it. Null silences this callback, while
   * the EventBus posts continue.
   */
  private BluetoothStateListener listener;

  private Context context;

  public BluetoothStateObserver(Context context) {
    this.context = context;
  }

  public void register() {
    context.registerReceiver(receiver, createFilter());
  }

  public void unregister() {
    context.unregisterReceiver(receiver);
  }

  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      String action = intent.getAction();
      switch (action) {
        case BluetoothAdapter.ACTION_STATE_CHANGED:
          // Missing extras read as 0, so the event is still posted, with 0 in place of the absent
          // state.
          int curState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
          int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);

          EventBus.getDefault().post(new BluetoothStateChangeEvent(preState, curState));

          if (listener != null) {
            listener.onBluetoothStateChanged(curState);
          }
          break;

      }
    }
  };

  private IntentFilter createFilter() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    return filter;
  }

  public void setListener(BluetoothStateListener listener) {
    this.listener = listener;
  }

  public interface BluetoothStateListener {
    void onBluetoothStateChanged(int state);
  }
}
