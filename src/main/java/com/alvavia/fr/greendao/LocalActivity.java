package com.alvavia.fr.greendao;

/**
 * One activity (a video, a story or a live stream) the camera recorded, as cached in LOCAL_ACTIVITY.
 */
public class LocalActivity {

    private long activityId;
    private Integer activityType;
    private Long startTime;
    private Integer duration;
    private String thumbImage;
    private String title;
    private String previewUrl;
    private String location;
    private Boolean favorite;
    private String thumbPrefix;
    private String dbTag;
    private String tcpThumbImageCache;
    private String blueToothThumbImageCache;
    private String cachePath;
    private Boolean showAmin;
    private Integer retryTime;
    private Boolean miniVideoGenerated;
    private Long fileSize;
    private Long lowQualityVideoFileSize;
    private String lowQualityVideoCachePath;
    private Integer videoWidth;
    private Integer videoHeight;
    private String userId;
    private String userName;
    private Integer liveType;
    private String liveUserId;
    private String liveUserName;

    public LocalActivity() {
    }

    public LocalActivity(long activityId, Integer activityType, Long startTime, Integer duration, String thumbImage, String title, String previewUrl, String location, Boolean favorite, String thumbPrefix, String dbTag, String tcpThumbImageCache, String blueToothThumbImageCache, String cachePath, Boolean showAmin, Integer retryTime, Boolean miniVideoGenerated, Long fileSize, Long lowQualityVideoFileSize, String lowQualityVideoCachePath, Integer videoWidth, Integer videoHeight, String userId, String userName, Integer liveType, String liveUserId, String liveUserName) {
        this.activityId = activityId;
        this.activityType = activityType;
        this.startTime = startTime;
        this.duration = duration;
        this.thumbImage = thumbImage;
        this.title = title;
        this.previewUrl = previewUrl;
        this.location = location;
        this.favorite = favorite;
        this.thumbPrefix = thumbPrefix;
        this.dbTag = dbTag;
        this.tcpThumbImageCache = tcpThumbImageCache;
        this.blueToothThumbImageCache = blueToothThumbImageCache;
        this.cachePath = cachePath;
        this.showAmin = showAmin;
        this.retryTime = retryTime;
        this.miniVideoGenerated = miniVideoGenerated;
        this.fileSize = fileSize;
        this.lowQualityVideoFileSize = lowQualityVideoFileSize;
        this.lowQualityVideoCachePath = lowQualityVideoCachePath;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.userId = userId;
        this.userName = userName;
        this.liveType = liveType;
        this.liveUserId = liveUserId;
        this.liveUserName = liveUserName;
    }

    /** Column ACTIVITY_ID. */
    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /** Column ACTIVITY_TYPE. */
    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    /** Column START_TIME. */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /** Column DURATION. */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /** Column THUMB_IMAGE. */
    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /** Column TITLE. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Column PREVIEW_URL. */
    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /** Column LOCATION. */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** Column IS_FAVORITE. */
    public Boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /** Column THUMB_PREFIX. */
    public String getThumbPrefix() {
        return thumbPrefix;
    }

    public void setThumbPrefix(String thumbPrefix) {
        this.thumbPrefix = thumbPrefix;
    }

    /** Column DB_TAG. */
    public String getDbTag() {
        return dbTag;
    }

    public void setDbTag(String dbTag) {
        this.dbTag = dbTag;
    }

    /** Column TCP_THUMB_IMAGE_CACHE. */
    public String getTcpThumbImageCache() {
        return tcpThumbImageCache;
    }

    public void setTcpThumbImageCache(String tcpThumbImageCache) {
        this.tcpThumbImageCache = tcpThumbImageCache;
    }

    /** Column BLUE_TOOTH_THUMB_IMAGE_CACHE. */
    public String getBlueToothThumbImageCache() {
        return blueToothThumbImageCache;
    }

    public void setBlueToothThumbImageCache(String blueToothThumbImageCache) {
        this.blueToothThumbImageCache = blueToothThumbImageCache;
    }

    /** Column CACHE_PATH. */
    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    /** Column SHOW_AMIN. */
    public Boolean isShowAmin() {
        return showAmin;
    }

    public void setShowAmin(Boolean showAmin) {
        this.showAmin = showAmin;
    }

    /** Column RETRY_TIME. */
    public Integer getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(Integer retryTime) {
        this.retryTime = retryTime;
    }

    /** Column MINI_VIDEO_GENERATED. */
    public Boolean isMiniVideoGenerated() {
        return miniVideoGenerated;
    }

    public void setMiniVideoGenerated(Boolean miniVideoGenerated) {
        this.miniVideoGenerated = miniVideoGenerated;
    }

    /** Column FILE_SIZE. */
    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /** Column LOW_QUALITY_VIDEO_FILE_SIZE. */
    public Long getLowQualityVideoFileSize() {
        return lowQualityVideoFileSize;
    }

    public void setLowQualityVideoFileSize(Long lowQualityVideoFileSize) {
        this.lowQualityVideoFileSize = lowQualityVideoFileSize;
    }

    /** Column LOW_QUALITY_VIDEO_CACHE_PATH. */
    public String getLowQualityVideoCachePath() {
        return lowQualityVideoCachePath;
    }

    public void setLowQualityVideoCachePath(String lowQualityVideoCachePath) {
        this.lowQualityVideoCachePath = lowQualityVideoCachePath;
    }

    /** Column VIDEO_WIDTH. */
    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    /** Column VIDEO_HEIGHT. */
    public Integer getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    /** Column USER_ID. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Column USER_NAME. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** Column LIVE_TYPE. */
    public Integer getLiveType() {
        return liveType;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    /** Column LIVE_USER_ID. */
    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    /** Column LIVE_USER_NAME. */
    public String getLiveUserName() {
        return liveUserName;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }
}
