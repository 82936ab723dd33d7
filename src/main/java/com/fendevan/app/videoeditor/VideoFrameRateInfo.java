/*
 * Holds the two frame-rate floats that VideoUtils.getVideoFrameRateInfo reads from native code
 * after initVideo succeeds.
 */
package com.fendevan.app.videoeditor;

public class VideoFrameRateInfo {

    private float frameRate;
    private float frameRateF;

    public float getFrameRateF() {
        return frameRateF;
    }

    public void setFrameRateF(float frameRateF) {
        this.frameRateF = frameRateF;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }
}
