/*
 * Carries one mutable boolean; the constructor value replaces the false default.
 */
package com.alvavia.fr.app.cmpts.transfer.event;

public class EnabledFlag {
  public boolean enabled = false;

  public EnabledFlag(boolean enabled) {
    this.enabled = enabled;
  }
}
