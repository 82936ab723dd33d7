/*
 * Receives whether CameraModel.openCamera managed to open the camera client.
 */
package com.alvavia.fr.app.ui.mustard.camera.callback;

public interface OpenCameraCallback {
    void onOpened(boolean success);
}
