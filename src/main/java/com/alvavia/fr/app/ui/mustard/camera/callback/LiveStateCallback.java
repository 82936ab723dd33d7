/*
 * CameraModel calls onFinished when a start/stop request is subscribed, then onResult with
 * success.
 */
package com.alvavia.fr.app.ui.mustard.camera.callback;

public interface LiveStateCallback {

    void onResult(boolean isStart,
                  boolean success);

    void onFinished(boolean isStart);
}
