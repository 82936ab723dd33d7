/*
 * Holds the settings for one video: its id, URL, start position, autoplay flag, aspect ratios,
 * duration and repeat flag. Builder fills a single instance through the setters, and build hands
 * back that same instance, so steps called after build, or a second build, all act on one object.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

public class VideoData {
    private long activityId;
    private long seekPosition;
    private boolean playWhenInit;
    private String videoUrl;
    private float videoRatio;
    /**
     * targetRatio and repeat have no setter or builder step, so they keep their defaults of 0 and
     * false.
     */
    private float targetRatio;
    /**
     * Written by setDuration but has no getter; it is read only by toString.
     */
    private int duration;
    private boolean repeat;
    /**
     * Read by the player views when a video is bound; nothing sets it, so it reads as false.
     */
    private boolean prepared;

    public float getTargetRatio() {
        return targetRatio;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public boolean isPlayWhenInit() {
        return playWhenInit;
    }

    public void setPlayWhenInit(boolean playWhenInit) {
        this.playWhenInit = playWhenInit;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public float getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(float videoRatio) {
        this.videoRatio = videoRatio;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isRepeat() {
        return repeat;
    }

    @Override
    public String toString() {
        // The labels use an m prefix and Repeat rather than the field names, and prepared is left
        // out.
        return "VideoData{" +
                "mActivityId=" + activityId +
                ", mSeekPosition=" + seekPosition +
                ", mIsPlayWhenInit=" + playWhenInit +
                ", mVideoUrl='" + videoUrl + '\'' +
                ", mVideoRatio=" + videoRatio +
                ", mTargetRatio=" + targetRatio +
                ", mDuration=" + duration +
                ", Repeat=" + repeat +
                '}';
    }

    /**
     * Each Builder wraps one VideoData created in its constructor; every step writes through to it
     * and returns this for chaining.
     */
    public static class Builder {

        private VideoData data;

        public Builder() {
            data = new VideoData();
        }

        public Builder activityId(long activityId) {
            data.setActivityId(activityId);
            return this;
        }

        public Builder seekPosition(long seekPosition) {
            data.setSeekPosition(seekPosition);
            return this;
        }

        public Builder playWhenInit(boolean playWhenInit) {
            data.setPlayWhenInit(playWhenInit);
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            data.setVideoUrl(videoUrl);
            return this;
        }

        public Builder videoRatio(float videoRatio) {
            data.setVideoRatio(videoRatio);
            return this;
        }

        public Builder duration(int duration) {
            data.setDuration(duration);
            return this;
        }

        /**
         * Returns the wrapped instance itself, not a copy.
         */
        public VideoData build() {
            return data;
        }

    }
}
