/*
 * CameraModel.takePicture calls onCapturing first, then onPictureTaken with the picture or null.
 */
package com.alvavia.fr.app.ui.mustard.camera.callback;

import com.alvavia.fr.models.LCPicture;

public interface PictureCallback {

    void onCapturing();

    void onPictureTaken(LCPicture picture);

}
