package com.alvavia.fr.app.ui.mustard.home;

import permissions.dispatcher.PermissionRequest;
// Runs the proceed() callback of a permission request.
final class RequestPermissionRunnable implements Runnable {
  private final PermissionRequest target;

  private RequestPermissionRunnable(PermissionRequest target) {
    this.target = target;
  }

  /**
   * Wraps target so that its proceed() can be posted wherever a Runnable is expected.
   */
  static Runnable create(PermissionRequest target) {
    return new RequestPermissionRunnable(target);
  }

  @Override public void run() {
    target.proceed();
  }
}
