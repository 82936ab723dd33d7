/*
 * Runs a task repeatedly on a Handler, first one interval after start and then one interval after
 * each run, until stop.
 */
package com.alvavia.fr.common;

import android.os.Handler;

public class RepeatingTask {
  Runnable task;
  long intervalMs;
  /**
   * Bound to the looper of the thread that constructs the object, so that thread needs a Looper.
   */
  Handler handler = new Handler();
  // Runs the task and reschedules itself while running
  Runnable repeatTask = new Runnable() {
    @Override
    public void run() {
      if (!running)
        return;
      task.run();
      // Removing first keeps only one pending repeat queued.
      handler.removeCallbacks(repeatTask);
      handler.postDelayed(repeatTask, intervalMs);
    }
  };
  boolean running = false;

  public RepeatingTask(Runnable r, long interval) {
    task = r;
    intervalMs = interval;
  }

  public void start() {
    // Calling start while already running does not reset the delay.
    if (running)
      return;
    running = true;
    handler.removeCallbacks(repeatTask);
    handler.postDelayed(repeatTask, intervalMs);
  }

  public void stop() {
    running = false;
    handler.removeCallbacks(repeatTask);
  }
}
