package com.alvavia.fr.greendao;

/**
 * One file transfer from a camera, stored in TRANSFER. getUrl is the thumbnail URL, getType 2 for an image and 1 otherwise, getProgress the bytes received. The full constructor takes STATUS, ERROR, CMD in that order, as TransferManager builds a pending record.
 */
public class FileRecord {

    private Long key;
    private String url;
    private String srcPath;
    private Integer type;
    private String device;
    private String dstPath;
    private Integer cmd;
    private Integer error;
    private Integer status;
    private Long size;
    private Long progress;

    public FileRecord() {
    }

    public FileRecord(Long key, String url, String srcPath, Integer type, String device, String dstPath, Integer status, Integer error, Integer cmd, Long size, Long progress) {
        this.key = key;
        this.url = url;
        this.srcPath = srcPath;
        this.type = type;
        this.device = device;
        this.dstPath = dstPath;
        this.cmd = cmd;
        this.error = error;
        this.status = status;
        this.size = size;
        this.progress = progress;
    }

    /** Column _id. */
    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    /** Column URL. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Column SRC_PATH. */
    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /** Column TYPE. */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /** Column DEVICE. */
    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /** Column DST_PATH. */
    public String getDstPath() {
        return dstPath;
    }

    public void setDstPath(String dstPath) {
        this.dstPath = dstPath;
    }

    /** Column CMD. */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /** Column ERROR. */
    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    /** Column STATUS. */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Column SIZE. */
    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /** Column PROGRESS. */
    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }
}
