package com.alvavia.fr.greendao;

/**
 * An RTMP server the user added for live streaming, as stored in RTMP_SERVER.
 */
public class RtmpServer {

    private Long id;
    private String rtmpTitle;
    private String rtmpUrl;
    private String rtmpKey;
    private Long addedTime;
    private Integer belongUserId;

    public RtmpServer() {
    }

    public RtmpServer(Long id, String rtmpTitle, String rtmpUrl, String rtmpKey, Long addedTime, Integer belongUserId) {
        this.id = id;
        this.rtmpTitle = rtmpTitle;
        this.rtmpUrl = rtmpUrl;
        this.rtmpKey = rtmpKey;
        this.addedTime = addedTime;
        this.belongUserId = belongUserId;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column RTMP_TITLE. */
    public String getRtmpTitle() {
        return rtmpTitle;
    }

    public void setRtmpTitle(String rtmpTitle) {
        this.rtmpTitle = rtmpTitle;
    }

    /** Column RTMP_URL. */
    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    /** Column RTMP_KEY. */
    public String getRtmpKey() {
        return rtmpKey;
    }

    public void setRtmpKey(String rtmpKey) {
        this.rtmpKey = rtmpKey;
    }

    /** Column ADDED_TIME. */
    public Long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(Long addedTime) {
        this.addedTime = addedTime;
    }

    /** Column BELONG_USER_ID. */
    public Integer getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(Integer belongUserId) {
        this.belongUserId = belongUserId;
    }
}
