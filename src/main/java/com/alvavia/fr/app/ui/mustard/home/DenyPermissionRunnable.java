package com.alvavia.fr.app.ui.mustard.home;

import permissions.dispatcher.PermissionRequest;
// Runs the cancel() callback of a permission request.
final class DenyPermissionRunnable implements Runnable {
  private final PermissionRequest target;

  private DenyPermissionRunnable(PermissionRequest target) {
    this.target = target;
  }

  /**
   * Wraps target so that its cancel() can be posted wherever a Runnable is expected.
   */
  static Runnable create(PermissionRequest target) {
    return new DenyPermissionRunnable(target);
  }

  @Override public void run() {
    target.cancel();
  }
}
