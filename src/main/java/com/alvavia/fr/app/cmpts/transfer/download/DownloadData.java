/*
 * Holds the paths, sizes and types for one download, created only through DownloadDataBuilder
 * because the constructor is private. Most values are fixed when it is built. soFarSize,
 * remainSize, remainSizeDone, destPath and progress can change afterwards. The downloader reads
 * soFarSize for progress and remainSize for queue order.
 */
package com.alvavia.fr.app.cmpts.transfer.download;

/**
 * The (download) data holding object.
 */

public class DownloadData {
    /**
     * Lookup key for the queue, filled from the record's activityId; uniqueness is not enforced.
     */
    private long id;
    private String downloadPath;
    private String tempPath;
    private String destPath;
    private long fileSize;
    /**
     * Starts equal to fileSize when the task is queued and is lowered when a large running task is
     * paused. Queue sorting compares this value, not fileSize.
     */
    private long remainSize;
    /**
     * Only written by setProgress and only read by toString.
     */
    private int progress;
    private int fileType;
    /**
     * Bytes received so far; getProgress adds it for the running task only.
     */
    private long soFarSize;
    /**
     * Written by setSoFarSizeDone and read by getSoFarSizeDone; the downloader uses it for the
     * time and speed in its statistics.
     */
    private long remainSizeDone;
    private int downloadType;

    /**
     * soFarSize, remainSizeDone and progress are not passed in, so each new object starts with
     * them at 0.
     */
    private DownloadData(long id, String downloadPath, String tempPath, String destPath, long fileSize, long remainSize, int fileType, int downloadType) {
        this.id = id;
        this.downloadPath = downloadPath;
        this.tempPath = tempPath;
        this.destPath = destPath;
        this.fileSize = fileSize;
        this.remainSize = remainSize;
        this.fileType = fileType;
        this.downloadType = downloadType;
    }

    public long getSoFarSizeDone() {
        return remainSizeDone;
    }

    public void setSoFarSizeDone(long sizeDonw) {
        this.remainSizeDone = sizeDonw;
    }

    public int getFileType() {
        return fileType;
    }

    public long getSoFarSize() {
        return soFarSize;
    }

    public void setSoFarSize(long soFar) {
        soFarSize = soFar;
    }

    public long getId() {
        return id;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getRemainSize() {
        return remainSize;
    }

    public void setRemainSize(long remainSize) {
        this.remainSize = remainSize;
    }

    public void setProgress(int p) {
        this.progress = p;
    }

    public int getDownloadType() {
        return downloadType;
    }

    /**
     * Lists every field except remainSizeDone.
     */
    @Override
    public String toString() {
        return "FRDownloadData " +
                "mId=" + id +
                " mDownloadPath=" + downloadPath +
                " mTempPath=" + tempPath +
                " mDestPath=" + destPath +
                " mFileSize=" + fileSize +
                " mRemainSize=" + remainSize +
                " mProgress=" + progress +
                " mFileType=" + fileType +
                " mSoFarSize=" + soFarSize +
                " mDownloadType=" + downloadType;
    }

    /**
     * Fields that are never set stay 0 or null in the built object. build can be called again to
     * get another object with the same values.
     */
    public static class DownloadDataBuilder {
        private long id;
        private String downloadPath;
        private String tempPath;
        private String destPath;
        private long fileSize;
        private long remainSize;
        private int fileType;
        private int downloadType;

        public DownloadDataBuilder setId(long id) {
            this.id = id;
            return this;
        }

        public DownloadDataBuilder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public DownloadDataBuilder setTempPath(String tempPath) {
            this.tempPath = tempPath;
            return this;
        }

        public DownloadDataBuilder setDestPath(String destPath) {
            this.destPath = destPath;
            return this;
        }

        public DownloadDataBuilder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public DownloadDataBuilder setRemainSize(long remainSize) {
            this.remainSize = remainSize;
            return this;
        }

        public DownloadDataBuilder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public DownloadDataBuilder setDownloadType(int downloadType) {
            this.downloadType = downloadType;
            return this;
        }

        public DownloadData build() {
            return new DownloadData(id, downloadPath, tempPath, destPath, fileSize, remainSize, fileType, downloadType);
        }
    }
}
