package com.alvavia.fr.app.ui.mustard.home;

// Runs the a() callback of a permission request.
final class ActionARunnable implements Runnable {
  private final a.a.b_2 target;

  private ActionARunnable(a.a.b_2 target) {
    this.target = target;
  }

  /**
   * Wraps target so that its a() can be posted wherever a Runnable is expected.
   */
  static Runnable create(a.a.b_2 target) {
    return new ActionARunnable(target);
  }

  @Override public void run() {
    target.a();
  }
}
