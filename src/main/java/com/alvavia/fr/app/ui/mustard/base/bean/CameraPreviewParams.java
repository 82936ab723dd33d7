/*
 * Mutable holder for preview stream figures, filled through setters and read through getters, some
 * of which format values for display. Fields stay at zero or null until their setters run, so a
 * getter called early returns "0x0", "0kbps" or null.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class CameraPreviewParams {

    private float ds;
    private float dt;
    private float speed;
    private String speedString;
    private int frameWidth;
    private int frameHeight;
    private int bitrate;
    private int keyFrameRate;
    private int frameRate;
    private String protocol;

    public void setDs(float ds) {
        this.ds = ds;
    }

    public void setDt(float dt) {
        this.dt = dt;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedString(String speedString) {
        this.speedString = speedString;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setKeyFrameRate(int keyFrameRate) {
        this.keyFrameRate = keyFrameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }


    public String getResolution() {
        // Joins width and height; for example, 1920 and 1080 give "1920x1080".
        return frameWidth + "x" + frameHeight;
    }

    public String getBitrateDesc() {
        // Integer division by 1000 truncates: 2500500 gives "2500kbps", and anything below 1000
        // gives "0kbps".
        return bitrate / 1000 + "kbps";
    }

    public int getKeyFrameRate() {
        return keyFrameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getSpeedString() {
        return speedString;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
