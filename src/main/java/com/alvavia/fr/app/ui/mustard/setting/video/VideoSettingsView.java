/*
 * Contract the presenter drives to render video settings: the resolution list and selection,
 * toggle states, remaining recording text, and which controls are visible or enabled. Indices
 * given to setCurrentVideoResolution refer to the list last passed to
 * setSupportedVideoResolutions.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

import com.alvavia.fr.app.ui.mustard.base.AppView;

import java.util.List;

interface VideoSettingsView extends AppView {

    void setCurrentVideoResolution(int index);

    void setSupportedVideoResolutions(List<String> resolutions);

    void setRemainRecordTime(String time);

    void setPictureWatermarkOn(boolean on);

    void setWideAngleOn(boolean on);

    void setVideoWatermarkOn(boolean on);

    void setRemainRecordingVisible(boolean visible);

    void setVideoResolutionEnabled(boolean enabled);

    void setPhotoWatermarkVisible(boolean visible);

    void setVideoWatermarkVisible(boolean visible);

    void setWideAngleVisible(boolean visible);

}
