package com.alvavia.fr.greendao;

/**
 * Statistics of one download that could not be reported, kept in DOWNLOAD_STATISTICS until DownloadEventReposter posts it (getAccessKey is DEVICE_FIRMWARE_VERSION and getUniqueId DEVICE_REVISION).
 */
public class DownloadStatistics {

    private Long id;
    private String accessKey;
    private String uniqueId;
    private Integer dlTime;
    private Integer dlSuccess;
    private Integer dlSpeed;
    private Integer dlType;
    private Integer fileSize;
    private Integer fileType;
    private String notes;
    private Boolean posted;

    public DownloadStatistics() {
    }

    public DownloadStatistics(Long id, String accessKey, String uniqueId, Integer dlTime, Integer dlSuccess, Integer dlSpeed, Integer dlType, Integer fileSize, Integer fileType, String notes, Boolean posted) {
        this.id = id;
        this.accessKey = accessKey;
        this.uniqueId = uniqueId;
        this.dlTime = dlTime;
        this.dlSuccess = dlSuccess;
        this.dlSpeed = dlSpeed;
        this.dlType = dlType;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.notes = notes;
        this.posted = posted;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column DEVICE_FIRMWARE_VERSION. */
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /** Column DEVICE_REVISION. */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** Column DL_TIME. */
    public Integer getDlTime() {
        return dlTime;
    }

    public void setDlTime(Integer dlTime) {
        this.dlTime = dlTime;
    }

    /** Column DL_SUCCESS. */
    public Integer getDlSuccess() {
        return dlSuccess;
    }

    public void setDlSuccess(Integer dlSuccess) {
        this.dlSuccess = dlSuccess;
    }

    /** Column DL_SPEED. */
    public Integer getDlSpeed() {
        return dlSpeed;
    }

    public void setDlSpeed(Integer dlSpeed) {
        this.dlSpeed = dlSpeed;
    }

    /** Column DL_TYPE. */
    public Integer getDlType() {
        return dlType;
    }

    public void setDlType(Integer dlType) {
        this.dlType = dlType;
    }

    /** Column FILE_SIZE. */
    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    /** Column FILE_TYPE. */
    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    /** Column NOTES. */
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /** Column POSTED. */
    public Boolean getPosted() {
        return posted;
    }

    public void setPosted(Boolean posted) {
        this.posted = posted;
    }
}
