package com.alvavia.fr.app.ui.mustard.home;

import permissions.dispatcher.PermissionRequest;
// Runs the a() callback of a permission request.
final class ActionARunnable implements Runnable {
  private final PermissionRequest target;

  private ActionARunnable(PermissionRequest target) {
    this.target = target;
  }

  /**
   * Wraps target so that its a() can be posted wherever a Runnable is expected.
   */
  static Runnable create(PermissionRequest target) {
    return new ActionARunnable(target);
  }

  @Override public void run() {
    target.proceed();
  }
}
