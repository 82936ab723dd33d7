/*
 * Wraps one FileRecord; the constructor argument named path is stored as param.
 */
package com.alvavia.fr.app.cmpts.transfer.event;

import com.alvavia.fr.greendao.FileRecord;

public class FileParamHolder {
  public FileRecord param;

  public FileParamHolder(FileRecord path) {
    this.param = path;
  }
}
