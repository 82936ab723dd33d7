package com.alvavia.fr.app.ui.mustard.camera.action;

/**
 * Told when a start or stop of a camera action (recording) is requested, and when the device
 * answers it. isStart is true for a start, false for a stop.
 */
public interface CameraActionListener {
    void onRequest(boolean isStart);

    void onResult(boolean isStart, boolean result);
}
