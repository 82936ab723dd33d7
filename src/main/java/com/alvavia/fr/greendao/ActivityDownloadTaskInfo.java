package com.alvavia.fr.greendao;

/**
 * One block of a block-wise activity download, stored in ACTIVITY_DOWNLOAD_TASK_INFO: getStartTime is the block offset, getEndTime its length, getTotalBytes the bytes already written, getTitle the remote path, getStatus the temp file and getPath the DB_TAG.
 */
public class ActivityDownloadTaskInfo {

    private Long id;
    private Long activityId;
    private String title;
    private Long startTime;
    private Long endTime;
    private Long totalBytes;
    private String status;
    private Boolean finished;
    private String path;

    public ActivityDownloadTaskInfo() {
    }

    public ActivityDownloadTaskInfo(Long id) {
        this.id = id;
    }

    public ActivityDownloadTaskInfo(Long id, Long activityId, String title, Long startTime, Long endTime, Long totalBytes, String status, Boolean finished, String path) {
        this.id = id;
        this.activityId = activityId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.totalBytes = totalBytes;
        this.status = status;
        this.finished = finished;
        this.path = path;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column TASK_ID. */
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /** Column REMOTE_FILE_PATH. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Column START_POSITION. */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /** Column BLOCK_SIZE. */
    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /** Column DOWNLOADED_SIZE. */
    public Long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** Column DEST_URI. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** Column IS_ONLY_BLOCK. */
    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    /** Column DB_TAG. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
