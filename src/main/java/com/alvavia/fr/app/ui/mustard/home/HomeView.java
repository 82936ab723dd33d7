/*
 * Callbacks the home screen implements to reflect device state. These include one onAllChannelOff
 * method per reason the channels went down, preview and camera events, key-function, update,
 * activity and fast-transfer changes, progress control, and joining the device's Wi-Fi AP.
 */
package com.alvavia.fr.app.ui.mustard.home;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.lib.HotspotManager;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;

import java.util.List;

public interface HomeView extends BaseView {
    void handleAllChannelOffUI();

    void onAllChannelOffCausedBy4KRecording();

    void onAllChannelOffCausedByOsUpgrading();

    void onAllChannelOffCausedByUnsupportedFeature();

    void onAllChannelOffCausedByNewClientConnected();

    void onAllChannelOffCauseByCannotConnect();

    void onAllChannelOffCauseByBlockGetException();

    void onAllChannelOffCauseByNotFound();

    void onAllChannelOffCauseByOpenBTServerFailed();

    void onAllChannelOffCauseByDeviceShutDown();

    void onAutoConnectingByWiFi();

    void onAllChannelOffCauseByManualDisconnect();

    /**
     * AutoConnectFtmHelper calls this when the request asking the device to open its AP fails and
     * the view is still attached.
     */
    void onOpenDeviceApFailed();

    void onAllChannelOffCauseByClientBluetoothOff();

    void onPreviewStarted();

    void onPreviewFrame();

    void handleKeyFunction(LLKeyFunction keyFunction);

    void handleFrontRowStatus(FrontRowStatus status);

    void onFROSUpdateState(boolean state, LLFRUpdateState llfrUpdateState);

    void handleTextureMatrix(LCCameraClientState llcCameraSettings);

    void handleStartPreviewCameraError();

    void handleStoryClockViewStatus(LCVideoDiary.Status status);

    void handleActivityChange(ActivityChangeStateBean bean);

    void onFastTransferModeChanged(FastTransferState state);

    /**
     * The listener must report whether the join succeeded. On false, AutoConnectFtmHelper follows
     * up with showMannuallyConnectDeviceApDialog using the same SSID and password.
     */
    void connectAp(String ssid, String password, HotspotManager.ConnectCallback listener);

    /**
     * Reached when automatic joining is disabled, CHANGE_WIFI_STATE is not granted, or an
     * automatic attempt failed.
     */
    void showMannuallyConnectDeviceApDialog(String ssid, String pwd);

    void handleStoryCounting(Long aLong);

    void handleNormalCounting(Long aLong);

    void startProgress();
    void finishProgress();

    void finishProgressSlowly();

    boolean shouldStartProgress();
    void setYiZhiboDockVisible(boolean visibility);

    void onChannelOn(boolean mmsc, boolean tcp, boolean syncInfo);

    void onActivityList(boolean syncTrue, List<LocalActivity> localActivities);

}
