/*
 * Holds the app's latest view of one connected device's reported state in public fields that
 * callers assign directly, and answers queries over them. Most queries hand one of these fields,
 * such as keyFunc, cameraClientState, media or frontRowStatus, to a same-named helper inherited
 * from BaseDeviceBean, so each answer reflects whatever value was last stored, null included. A
 * few methods combine several of those answers, like isRecording and showStory. Others build a
 * device HTTP URL from frontRowStatus, the stored access key and, when the device reports no IP,
 * the phone's Wi-Fi gateway.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.models.FrontRowInformation;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.WiFiListItem;

public class MustardDeviceState extends BaseDeviceBean {
    /**
     * Null until setFastTransferState is called; isFastTransferMode treats null, like any value
     * other than ON, as not in fast-transfer mode.
     */
    private FastTransferState mFastTransferState;
    public FrontRowInformation mFrontRowInformation;
    public LLKeyFunction keyFunc;

    public LCCameraClientState cameraClientState;
    public LCMedia media;

    public FrontRowStatus frontRowStatus;

    public LLFRUpdateState frUpdateState;

    public LLBindStatus liveBindStatus;

    public LLSettingInfo settingInfo;

    public ActivityChangeStateBean activityChangeState;

    /**
     * Boxed counters that may be null; getStoryRecordingTime unboxes countingNumForStory, so that
     * field must be set before it is called or a NullPointerException is thrown.
     */
    public Long countingNum;
    public Long countingNumForStory;
    public boolean wifiInfoChanged;
    public boolean enterBackgroundFlag;

    /**
     * Only logs creation; every field starts null or false until callers fill it in.
     */
    public MustardDeviceState() {
        Log.d("MustardDeviceState", "MustardDeviceState Created");
    }

    /**
     * Plain flag read and written only through setInDirectLive and isInDirectLive; false until
     * set.
     */
    private boolean inDirectLive;

    public Float getRatio() {
        return getCameraPreViewRatio(cameraClientState);
    }

    public LCCameraClientRequest getCameraInfo() {
        return getCameraInfo(cameraClientState);
    }

    /**
     * Never returns null: when cameraClientState yields no camera info, it builds a fresh RECORD
     * request so callers such as isUsingBack can read fields without a null check.
     */
    public LCCameraClientRequest getCameraInfoWithDefault() {
        LCCameraClientRequest clientRequest = getCameraInfo();
        if(clientRequest == null) {
            clientRequest = new LCCameraClientRequest(true, LCCameraClientRequest.Type.RECORD);
        }
        return clientRequest;
    }


    public byte[] getThumb() {
        return getMediaThumb(media);
    }


    public LLLiveStream getOngoingLiveStream() {
        return getLiveStream(keyFunc);
    }

    public LLLiveStream.LiveStreamType getLiveType() {
        return getLiveType(keyFunc);
    }

    public boolean isVideoDiaryOngoing() {
        return isVideoDiaryOngoing(keyFunc);
    }

    public boolean isVideoDiaryPause() {
        return isVideoDiaryPause(keyFunc);
    }

    public boolean isVideoDiaryGenerating() {
        return isVideoDiaryGenerating(keyFunc);
    }

    public boolean isVideoRecording() {
        return isVideoRecording(keyFunc);
    }

    public boolean isLiveStreamOngoing() {
        return isLiveStreamOngoing(keyFunc);
    }

    /**
     * Covers the same four conditions as hasQuickStatus in a different order, so the two always
     * agree; isNormalRecording drops the video diary states, and showStory adds the generating
     * state but leaves out plain recording and live.
     */
    public boolean isRecording() {
        return isVideoRecording() || isLiveStreamOngoing() || isVideoDiaryOngoing() || isVideoDiaryPause();
    }

    public boolean isNormalRecording() {
        return isVideoRecording() || isLiveStreamOngoing();
    }

    public boolean isVideoDiaryErrorHappend() {
        return isVideoDiaryErrorHappend(keyFunc);
    }

    public String getStoryErrorMessage() {
        return getStoryErrorMessage(keyFunc);
    }


    public LCCameraClientState.State getState() {
        return getState(cameraClientState);
    }

    public boolean showStory() {
        return isVideoDiaryGenerating() || isVideoDiaryOngoing() || isVideoDiaryPause();
    }

    public boolean hasQuickStatus() {
        return isLiveStreamOngoing() || isVideoRecording() || isVideoDiaryOngoing() || isVideoDiaryPause();
    }

    public int getWifiDrawableResId() {
        return getWifiDrawableResId(frontRowStatus);
    }

    public String getHttpPrefix(String path) {
        return getHttpPrefix(frontRowStatus, path);
    }
    /**
     * Reads the stored access key and hands it to the String overload, which combines it with
     * frontRowStatus.
     */
    public String getHttpPrefix(Context context) {
        String token = App.getAppComponent(context).getDevicePreference().getAccessKey();
        return getHttpPrefix(token);
    }

    /**
     * Prefers the device's reported wifi_ip and falls back to the phone's gateway address,
     * returning null if neither is known. For example, with frontRowStatus null the port stays
     * 10000 and the gateway IP is used.
     */
    public String getHttpPrefixWithDefaultGateway(Context context) {
        String token = App.getAppComponent(context).getDevicePreference().getAccessKey();
        int port = 10000;
        String ip = null;
        if (frontRowStatus != null) {
            if (!TextUtils.isEmpty(frontRowStatus.wifi_ip)) {
                ip = frontRowStatus.wifi_ip;
            }
            // The port is taken from frontRowStatus even when wifi_ip is empty, so a reported
            // http_port is kept alongside a gateway IP.
            port = frontRowStatus.http_port != null ? frontRowStatus.http_port : 10000;
        }
        if (TextUtils.isEmpty(ip)) {
            String gatewayAddress = App.getAppComponent(context).getWifiManagerWrapper().getGatewayAddress();
            ip = gatewayAddress;
        }

        return TextUtils.isEmpty(ip) ? null : BaseFunc.buildFileUrl(ip, port, token);
    }

    public WiFiListItem getWifiListItem() {
        return getWifiListItem(frontRowStatus);
    }

    public WiFiListItem.Capabilities getCapabilities() {
        return getCapabilities(frontRowStatus);
    }

    public String getBatteryPercent() {
        return getBatteryPercent(frontRowStatus);
    }

    public float getBattery() {
        return getBattery(frontRowStatus);
    }
    public boolean isCharging() {
        return BaseDeviceBean.isCharging(frontRowStatus);
    }

    public int getBatteryBackground() {
        return getBatteryBackground(frontRowStatus);
    }

    public String getDeviceWifiSsid() {
        return getDeviceWifiSsid(frontRowStatus);
    }

    /**
     * With both statuses null there is no change; with exactly one null it counts as changed.
     * Otherwise any difference in SSID, IP, HTTP port or text TCP port counts as changed. The
     * stored frontRowStatus is not updated here.
     */
    public boolean hasWifiChanged(FrontRowStatus newFrontRowStatus) {
        if (frontRowStatus == null || newFrontRowStatus == null) {
            return !(frontRowStatus == null && newFrontRowStatus == null);
        } else {
            return !(TextUtils.equals(frontRowStatus.wifi_ssid, newFrontRowStatus.wifi_ssid)
                    && TextUtils.equals(frontRowStatus.wifi_ip, newFrontRowStatus.wifi_ip)
                    && java.util.Objects.equals(frontRowStatus.http_port, newFrontRowStatus.http_port)
                    && java.util.Objects.equals(frontRowStatus.text_tcp_port, newFrontRowStatus.text_tcp_port));
        }
    }

    public String getCountingTimeString(boolean fullTime) {
        return getCountingTimeString(countingNum, fullTime);
    }

    public String getStoryCountingTimeString(boolean fullTime) {
        return getCountingTimeString(countingNumForStory, fullTime);
    }

    public long getStoryRecordingTime() {
        return countingNumForStory;
    }

    public boolean isUsingBack() {
        LCCameraClientRequest request = getCameraInfoWithDefault();
        return request.back;
    }

    public boolean isWifiConnected() {
        return BaseDeviceBean.isWifiConnected(frontRowStatus);
    }

    /**
     * AP mode masks an unavailable Wi-Fi, so this is true only when Wi-Fi is unavailable and the
     * device is not acting as an access point.
     */
    public boolean isDeviceNetworkUnAvaliable() {
        boolean isInApMode = isDeviceInApMode();
        return isDeviceWifiUnAvaliable(frontRowStatus) && !isInApMode;
    }

    /**
     * Held by reference for sharing; nothing here creates or recycles it.
     */
    private Bitmap shareBitmap;

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public boolean isLivePlatformBound(int platform) {
        return getBoundLiveAccountByPlatform(liveBindStatus, platform) != null;
    }

    public boolean isEnterBackgroundFlag() {
        return enterBackgroundFlag;
    }

    public void setEnterBackgroundFlag(boolean enterBackgroundFlag) {
        this.enterBackgroundFlag = enterBackgroundFlag;
    }

    /**
     * Returns 0 when settings have not arrived or carry no total, so 0 also stands for unknown.
     */
    public long getTotalSpace() {
        if (settingInfo != null && settingInfo.totalSpace != null) return settingInfo.totalSpace;
        return 0;
    }

    public boolean isDeviceWifiOn() {
        return isWifiOn(frontRowStatus);
    }

    public boolean isOsUpgradeInstalling() {
        return frUpdateState != null && frUpdateState.type == LLFRUpdateState.Type.INSTALLING;
    }

    public boolean isDeviceInApMode() {
        // False when no status has been received; is_ap_mode is read through BaseFunc.isTrue.
        return frontRowStatus != null && BaseFunc.isTrue(frontRowStatus.is_ap_mode);
    }

    public String getDeviceApPassword() {
        return frontRowStatus == null ? null : frontRowStatus.ap_password;
    }

    /**
     * Static, so it works on any state passed in, not the stored one; a missing state or
     * orientation gives 0.
     */
    public static int getPreviewOrientation(LCCameraClientState cameraClientState) {
        return cameraClientState != null && cameraClientState.preview_orientation != null ? cameraClientState.preview_orientation : 0;
    }

    /**
     * Counts no key function, no ongoing stream, and the IDLE, FAILED and PREVIEWING statuses as
     * idle; any other status means a stream is active.
     */
    public boolean isLiveStreamIdle() {
        return keyFunc == null || keyFunc.ongoing_live_stream == null || keyFunc.ongoing_live_stream.status == LLLiveStream.Status.IDLE || keyFunc.ongoing_live_stream.status == LLLiveStream.Status.FAILED
                || keyFunc.ongoing_live_stream.status == LLLiveStream.Status.PREVIEWING;
    }

    /**
     * True only while the ongoing stream's preload status is PRELOAD_CONNECTING; a missing key
     * function or stream gives false.
     */
    public boolean isLiveStreamPreloading() {
        return keyFunc != null && keyFunc.ongoing_live_stream != null && keyFunc.ongoing_live_stream.preloadStatus == LLLiveStream.PreloadStatus.PRELOAD_CONNECTING;
    }


    public boolean isDeviceGuestMode() {
        return frontRowStatus != null && BaseFunc.isTrue(frontRowStatus.is_guest_mode);
    }


    public FastTransferState getFastTransferModeState() {
        return mFastTransferState;
    }

    public void setFastTransferState(FastTransferState state) {
        this.mFastTransferState = state;
    }


    public boolean isFastTransferMode() {
        return mFastTransferState == FastTransferState.ON;
    }

    public void setInDirectLive(boolean directLive) {
        this.inDirectLive = directLive;
    }

    public boolean isInDirectLive() {
        return inDirectLive;
    }

    public FrontRowInformation getFrontRowInformation() {
        return mFrontRowInformation;
    }

    public void setFrontRowInformation(FrontRowInformation frontRowInformation) {
        this.mFrontRowInformation = frontRowInformation;
    }

}
