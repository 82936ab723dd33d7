package com.alvavia.fr.greendao;

/**
 * Where a channel (streamed) download of one activity stopped, stored in CHANNEL_DOWNLOAD_INFO: getState is the offset of the full-quality file and getProgress that of the low-quality one, getFilePath the DB_TAG of the device database.
 */
public class ChannelDownloadInfo {

    private Long downloadId;
    private long taskId;
    private long state;
    private long progress;
    private String filePath;

    public ChannelDownloadInfo() {
    }

    public ChannelDownloadInfo(Long downloadId, long taskId, long state, long progress, String filePath) {
        this.downloadId = downloadId;
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
        this.filePath = filePath;
    }

    /** Column _id. */
    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    /** Column TASK_ID. */
    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /** Column OFFSET. */
    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    /** Column LOW_QUALITY_OFFSET. */
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /** Column DB_TAG. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
