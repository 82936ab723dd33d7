package com.alvavia.fr.greendao;

/**
 * One block of a block-wise activity download, stored in ACTIVITY_DOWNLOAD_TASK_INFO: getStartPosition is the block offset, getBlockSize its length, getDownloadedSize the bytes already written, getDestUri the temp file.
 */
public class ActivityDownloadTaskInfo {

    private Long id;
    private Long taskId;
    private String remoteFilePath;
    private Long startPosition;
    private Long blockSize;
    private Long downloadedSize;
    private String destUri;
    private Boolean onlyBlock;
    private String dbTag;

    public ActivityDownloadTaskInfo() {
    }

    public ActivityDownloadTaskInfo(Long id) {
        this.id = id;
    }

    public ActivityDownloadTaskInfo(Long id, Long taskId, String remoteFilePath, Long startPosition, Long blockSize, Long downloadedSize, String destUri, Boolean onlyBlock, String dbTag) {
        this.id = id;
        this.taskId = taskId;
        this.remoteFilePath = remoteFilePath;
        this.startPosition = startPosition;
        this.blockSize = blockSize;
        this.downloadedSize = downloadedSize;
        this.destUri = destUri;
        this.onlyBlock = onlyBlock;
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
    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /** Column REMOTE_FILE_PATH. */
    public String getRemoteFilePath() {
        return remoteFilePath;
    }

    public void setRemoteFilePath(String remoteFilePath) {
        this.remoteFilePath = remoteFilePath;
    }

    /** Column START_POSITION. */
    public Long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Long startPosition) {
        this.startPosition = startPosition;
    }

    /** Column BLOCK_SIZE. */
    public Long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(Long blockSize) {
        this.blockSize = blockSize;
    }

    /** Column DOWNLOADED_SIZE. */
    public Long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(Long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /** Column DEST_URI. */
    public String getDestUri() {
        return destUri;
    }

    public void setDestUri(String destUri) {
        this.destUri = destUri;
    }

    /** Column IS_ONLY_BLOCK. */
    public Boolean getOnlyBlock() {
        return onlyBlock;
    }

    public void setOnlyBlock(Boolean onlyBlock) {
        this.onlyBlock = onlyBlock;
    }

    /** Column DB_TAG. */
    public String getDbTag() {
        return dbTag;
    }

    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }
}
