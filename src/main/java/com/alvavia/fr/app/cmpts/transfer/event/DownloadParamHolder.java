/*
 * Wraps one FileRecord in its own class, keeping it distinct by type.
 */
package com.alvavia.fr.app.cmpts.transfer.event;

import com.alvavia.fr.greendao.FileRecord;

public class DownloadParamHolder {
  public FileRecord param;

  public DownloadParamHolder(FileRecord param) {
    this.param = param;
  }
}
