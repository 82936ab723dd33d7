/*
 * Mutable pair of a status byte and an int code, formatted by toString for logging.
 */
package com.alvavia.fr.app.cmpts.transfer.task;

public class DownloadStatus {
  public byte status;
  public int code;

  @Override
  public String toString() {
    return String.format("DownloadStatus [status: %s, code: %s]", status, code);
  }
}
