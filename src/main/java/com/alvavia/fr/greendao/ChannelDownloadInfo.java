package com.alvavia.fr.greendao;

/**
 * Where a channel (streamed) download of one activity stopped, stored in CHANNEL_DOWNLOAD_INFO: getOffset is the offset of the full-quality file and getLowQualityOffset that of the low-quality one, getDbTag the DB_TAG of the device database.
 */
public class ChannelDownloadInfo {

    private Long id;
    private long taskId;
    private long offset;
    private long lowQualityOffset;
    private String dbTag;

    public ChannelDownloadInfo() {
    }

    public ChannelDownloadInfo(Long id, long taskId, long offset, long lowQualityOffset, String dbTag) {
        this.id = id;
        this.taskId = taskId;
        this.offset = offset;
        this.lowQualityOffset = lowQualityOffset;
        this.dbTag = dbTag;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column TASK_ID. */
    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /** Column OFFSET. */
    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /** Column LOW_QUALITY_OFFSET. */
    public long getLowQualityOffset() {
        return lowQualityOffset;
    }

    public void setLowQualityOffset(long lowQualityOffset) {
        this.lowQualityOffset = lowQualityOffset;
    }

    /** Column DB_TAG. */
    public String getDbTag() {
        return dbTag;
    }

    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }
}
