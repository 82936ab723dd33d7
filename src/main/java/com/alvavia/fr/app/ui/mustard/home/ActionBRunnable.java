package com.alvavia.fr.app.ui.mustard.home;

import permissions.dispatcher.PermissionRequest;
// Runs the b() callback of a permission request.
final class ActionBRunnable implements Runnable {
  private final PermissionRequest target;

  private ActionBRunnable(PermissionRequest target) {
    this.target = target;
  }

  /**
   * Wraps target so that its b() can be posted wherever a Runnable is expected.
   */
  static Runnable create(PermissionRequest target) {
    return new ActionBRunnable(target);
  }

  @Override public void run() {
    target.cancel();
  }
}
