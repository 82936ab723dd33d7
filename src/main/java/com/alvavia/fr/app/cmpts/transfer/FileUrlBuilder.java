package com.alvavia.fr.app.cmpts.transfer;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.greendao.FileRecord;

public class FileUrlBuilder {
  public CameraUrlBuilder server;
  public FileRecord fileInfo;
  public long lastSaveTime;

  public FileUrlBuilder(CameraUrlBuilder server, FileRecord fileInfo) {
    this.server = server;
    this.fileInfo = fileInfo;
  }

  /**
   * Points at the camera's /file endpoint and passes the record's source path as the "path" query
   * parameter.
   */
  public String buildUrl() {
    return server.buildUrl("/file", "path", fileInfo.getSrcPath());
  }
}
