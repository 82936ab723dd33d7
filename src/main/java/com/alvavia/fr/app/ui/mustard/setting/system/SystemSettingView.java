/*
 * Declares the display calls SystemSettingPresenter makes on its screen: identity text, slider
 * levels, toggle states and alert-row visibility. For setGpsOn, the activity treats null as an
 * instruction to hide the GPS row.
 */
package com.alvavia.fr.app.ui.mustard.setting.system;

import com.alvavia.fr.app.ui.mustard.base.AppView;

interface SystemSettingView extends AppView {

    void setBoundDeviceMacAddress(String boundDeviceBtMac);

    void setBoundDeviceVersionName(String deviceOsVer);

    void setDeviceBrightnessLevel(int brightnessLevel);

    void setDeviceSoundLevel(int soundLevel);

    void setDeviceMicOn(boolean on);

    void setDeviceLedOn(boolean on);

    void setBoundDeviceFirmwareVersion(String firmwareVersion);

    void setAlertItemsVisible(boolean visible);

    void setAlertStatus(boolean alertSoundsOn, boolean alertVibrationOn);

    void setSpeakerOn(boolean on);

    void setGpsOn(Boolean status);

}
