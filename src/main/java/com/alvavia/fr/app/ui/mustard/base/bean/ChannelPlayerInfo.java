/*
 * Holds player stream figures. Frame size, bitrate and rates are fixed at construction, while
 * speedString and protocol stay null until their setters are called.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class ChannelPlayerInfo {
    private String speedString;
    private int frameWidth;
    private int frameHeight;
    private int bitrate;
    private int keyFrameRate;
    private int frameRate;
    private String protocol;

    public ChannelPlayerInfo(int frameWidth, int frameHeight, int bitrate, int keyFrameRate, int frameRate) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.bitrate = bitrate;
        this.keyFrameRate = keyFrameRate;
        this.frameRate = frameRate;
    }

    public void setSpeedString(String speedString) {
        this.speedString = speedString;
    }


    public String getResolution() {
        return frameWidth + "x" + frameHeight;
    }

    public String getBitrateDesc() {
        // Truncating division: 800 gives "0kbps", and 4000000 gives "4000kbps".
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
