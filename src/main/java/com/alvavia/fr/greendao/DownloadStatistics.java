package com.alvavia.fr.greendao;

/**
 * Statistics of one download that could not be reported, kept in DOWNLOAD_STATISTICS until DownloadEventReposter posts it.
 */
public class DownloadStatistics {

    private Long id;
    private String deviceFirmwareVersion;
    private String deviceRevision;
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

    public DownloadStatistics(Long id, String deviceFirmwareVersion, String deviceRevision, Integer dlTime, Integer dlSuccess, Integer dlSpeed, Integer dlType, Integer fileSize, Integer fileType, String notes, Boolean posted) {
        this.id = id;
        this.deviceFirmwareVersion = deviceFirmwareVersion;
        this.deviceRevision = deviceRevision;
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
    public String getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    /** Column DEVICE_REVISION. */
    public String getDeviceRevision() {
        return deviceRevision;
    }

    public void setDeviceRevision(String deviceRevision) {
        this.deviceRevision = deviceRevision;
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
