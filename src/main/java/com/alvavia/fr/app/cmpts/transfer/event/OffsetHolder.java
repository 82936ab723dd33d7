/*
 * Carries one long offset in a public, mutable field.
 */
package com.alvavia.fr.app.cmpts.transfer.event;

public class OffsetHolder {
  public long offset;
  public OffsetHolder(long offset) {
    this.offset = offset;
  }
}
