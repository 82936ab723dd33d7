package com.alvavia.fr.greendao;

/**
 * One activity (a video, a story or a live stream) the camera recorded, as cached in LOCAL_ACTIVITY. The accessor names are not the column names: LocalActivityDao pairs them (getTimestamp is ACTIVITY_ID, getStatus ACTIVITY_TYPE, getOwnerId START_TIME, and so on).
 */
public class BookRecord {

    private long timestamp;
    private Integer status;
    private Long ownerId;
    private Integer sortOrder;
    private String title;
    private String author;
    private String cover;
    private String url;
    private Boolean favorite;
    private String summary;
    private String language;
    private String publisher;
    private String isbn;
    private String category;
    private Boolean downloaded;
    private Integer pageCount;
    private Boolean locked;
    private Long createdAt;
    private Long updatedAt;
    private String tags;
    private Integer progress;
    private Integer rating;
    private String path;
    private String format;
    private Integer version;
    private String checksum;
    private String note;

    public BookRecord() {
    }

    public BookRecord(long timestamp, Integer status, Long ownerId, Integer sortOrder, String title, String author, String cover, String url, Boolean favorite, String summary, String language, String publisher, String isbn, String category, Boolean downloaded, Integer pageCount, Boolean locked, Long createdAt, Long updatedAt, String tags, Integer progress, Integer rating, String path, String format, Integer version, String checksum, String note) {
        this.timestamp = timestamp;
        this.status = status;
        this.ownerId = ownerId;
        this.sortOrder = sortOrder;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.url = url;
        this.favorite = favorite;
        this.summary = summary;
        this.language = language;
        this.publisher = publisher;
        this.isbn = isbn;
        this.category = category;
        this.downloaded = downloaded;
        this.pageCount = pageCount;
        this.locked = locked;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.tags = tags;
        this.progress = progress;
        this.rating = rating;
        this.path = path;
        this.format = format;
        this.version = version;
        this.checksum = checksum;
        this.note = note;
    }

    /** Column ACTIVITY_ID. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Column ACTIVITY_TYPE. */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Column START_TIME. */
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /** Column DURATION. */
    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** Column THUMB_IMAGE. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Column TITLE. */
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /** Column PREVIEW_URL. */
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** Column LOCATION. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Column IS_FAVORITE. */
    public Boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /** Column THUMB_PREFIX. */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** Column DB_TAG. */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Column TCP_THUMB_IMAGE_CACHE. */
    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /** Column BLUE_TOOTH_THUMB_IMAGE_CACHE. */
    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    /** Column CACHE_PATH. */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** Column SHOW_AMIN. */
    public Boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** Column RETRY_TIME. */
    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    /** Column MINI_VIDEO_GENERATED. */
    public Boolean isLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /** Column FILE_SIZE. */
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /** Column LOW_QUALITY_VIDEO_FILE_SIZE. */
    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /** Column LOW_QUALITY_VIDEO_CACHE_PATH. */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /** Column VIDEO_WIDTH. */
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /** Column VIDEO_HEIGHT. */
    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    /** Column USER_ID. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Column USER_NAME. */
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /** Column LIVE_TYPE. */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /** Column LIVE_USER_ID. */
    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /** Column LIVE_USER_NAME. */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
