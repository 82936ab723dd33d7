package com.alvavia.fr.app.ui.mustard.home;

// Runs the b() callback of a permission request.
final class ActionBRunnable implements Runnable {
  private final a.a.b_2 target;

  private ActionBRunnable(a.a.b_2 target) {
    this.target = target;
  }

  /**
   * Wraps target so that its b() can be posted wherever a Runnable is expected.
   */
  static Runnable create(a.a.b_2 target) {
    return new ActionBRunnable(target);
  }

  @Override public void run() {
    target.b();
  }
}
