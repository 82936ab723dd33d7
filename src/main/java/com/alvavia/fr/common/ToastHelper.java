/*
 * Shows long toasts centred on screen from any thread by running the toast code on the bolts
 * UI-thread executor.
 */
package com.alvavia.fr.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import bolts.Task;

public class ToastHelper {

  private Context context;

  public ToastHelper(Context ctx) {
    this.context = ctx;
  }

  public void showToast(String s) {
    // Task.call with UI_THREAD_EXECUTOR runs the work on the main thread, where toasts must be
    // created.
    Task.call(() -> {
      Toast toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return null;
    }, Task.UI_THREAD_EXECUTOR);
  }

  public void showToastRes(final int resId) {
    Task.call(() -> {
      // Same as showToast but takes a string resource ID.
      Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return null;
    }, Task.UI_THREAD_EXECUTOR);
  }

}
