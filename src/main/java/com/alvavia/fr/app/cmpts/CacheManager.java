package com.alvavia.fr.app.cmpts;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Clears the download library's records of its tasks, once the files they point to are deleted.
 */
public class CacheManager {

    public void clearAll() {
        FileDownloader.getImpl().clearAllTaskData();
    }
}
