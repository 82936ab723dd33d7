package com.alvavia.fr.greendao;

/**
 * One file transfer from a camera, stored in TRANSFER. The accessor names are not the column names: TransferDao pairs them (getKey is _id; getTitle URL, the thumbnail URL; getPath SRC_PATH; getSize TYPE, 2 for an image and 1 otherwise; getMimeType DEVICE; getHash DST_PATH; getVersion CMD; getTotalPages ERROR; getPageNumber STATUS; getCreatedAt SIZE; getModifiedAt PROGRESS, the bytes received). The full constructor takes STATUS, ERROR, CMD in that order, as TransferManager builds a pending record.
 */
public class FileRecord {

    private Long key;
    private String title;
    private String path;
    private Integer size;
    private String mimeType;
    private String hash;
    private Integer version;
    private Integer totalPages;
    private Integer pageNumber;
    private Long createdAt;
    private Long modifiedAt;

    public FileRecord() {
    }

    public FileRecord(Long key, String title, String path, Integer size, String mimeType, String hash, Integer pageNumber, Integer totalPages, Integer version, Long createdAt, Long modifiedAt) {
        this.key = key;
        this.title = title;
        this.path = path;
        this.size = size;
        this.mimeType = mimeType;
        this.hash = hash;
        this.version = version;
        this.totalPages = totalPages;
        this.pageNumber = pageNumber;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
    }

    /** Column _id. */
    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    /** Column URL. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Column SRC_PATH. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Column TYPE. */
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /** Column DEVICE. */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Column DST_PATH. */
    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /** Column CMD. */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /** Column ERROR. */
    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    /** Column STATUS. */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    /** Column SIZE. */
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /** Column PROGRESS. */
    public Long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
