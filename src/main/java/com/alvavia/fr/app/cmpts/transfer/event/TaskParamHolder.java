/*
 * Wraps one FileRecord, set by the constructor but publicly reassignable.
 */
package com.alvavia.fr.app.cmpts.transfer.event;

import com.alvavia.fr.greendao.FileRecord;

public class TaskParamHolder {
  public FileRecord param;

  public TaskParamHolder(FileRecord param) {
    this.param = param;
  }
}
