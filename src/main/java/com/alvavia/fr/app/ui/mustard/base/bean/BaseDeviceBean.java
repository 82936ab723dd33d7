/*
 * Static helpers that turn device snapshots (FrontRowStatus, LLKeyFunction, LLSettingInfo, camera
 * client state, bind status and media) into what screens show: flags, strings, and drawable,
 * string or color resource ids. The helpers null-check their input and fall back to null, zero,
 * false, an empty string or a gray or empty resource, so callers can pass a snapshot that has not
 * arrived yet. The class keeps no state and needs no call order. The four network-health helpers
 * each switch on the same network_health value, and the Unknown branch of the description helper
 * repeats the test in isTestingWifi.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveAccount;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LiveLayoutType;
import com.alvavia.fr.models.WiFiListItem;

import java.util.List;

public class BaseDeviceBean extends BaseBean {


    // --------------------------------- [Data Interpret Part] ------------------------------

    public static Float getCameraPreViewRatio(LCCameraClientState cameraState) {
        if (cameraState != null) {
            return cameraState.preview_aspect_ratio;
        }

        return null;
    }

    /**
     * Get live stream account which already connected.
     * @param linkedStatus Link Status
     * @param platform Platform
     * @return LLLiveAccount
     */
    public static LLLiveAccount getBoundLiveAccountByPlatform(LLBindStatus linkedStatus, int platform) {

        if (linkedStatus == null) return null;

        // Returns the first account that is both logged in and on the requested platform; an
        // account on the right platform but logged out is skipped, and null comes back when
        // nothing matches.
        for (LLLiveAccount account : linkedStatus.accounts) {
            if (account.is_login && account.platform.intValue() == platform)
                return account;
        }

        return null;
    }

    public static LCCameraClientState.State getState(LCCameraClientState cameraClientState) {
        if (cameraClientState != null) {
            return cameraClientState.state;
        }

        return null;
    }

    public static byte[] getMediaThumb(LCMedia lcMedia) {
        if (lcMedia != null) {
            // A media item without a thumbnail gives null, the same as a missing item, so callers
            // cannot tell the two apart.
            if (lcMedia.thumb_jpeg == null) return null;
            // The thumbnail is converted with toByteArray on every call.
            return lcMedia.thumb_jpeg.toByteArray();
        }

        return null;
    }

    public static LLLiveStream getLiveStream(LLKeyFunction status) {
        // Returns the stream even when its type is null; isLiveStreamOngoing is the stricter test.
        if (status == null) return null;
        return status.ongoing_live_stream;
    }

    public static LLLiveStream.LiveStreamType getLiveType(LLKeyFunction status) {
        if (status == null || status.ongoing_live_stream == null) return null;
        return status.ongoing_live_stream.type;
    }

    /**
     * Only RECORDING counts; PAUSE and PAUSE_BY_USER are reported by isVideoDiaryPause instead, so
     * a paused diary is not ongoing here.
     */
    public static boolean isVideoDiaryOngoing(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null
                && status.ongoing_video_diary.status == LCVideoDiary.Status.RECORDING;
    }

    /**
     * Gives the same result as getVideoDiaryStatus.
     */
    public static LCVideoDiary.Status getOngoingStoryStatus(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null ? status.ongoing_video_diary.status : null;
    }

    /**
     * Falls back to 0 when there is no diary or no progress value, so a missing value and a real 0
     * look the same to callers.
     */
    public static int getOngoingStoryGeneratingProgress(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && status.ongoing_video_diary.generating_progress != null
                ? status.ongoing_video_diary.generating_progress : 0;
    }

    /**
     * Uses the same fallback as the progress helper: a diary with a null elapsed_time reads as 0.
     */
    public static long getStoryElapsedTime(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && status.ongoing_video_diary.elapsed_time != null
                ? status.ongoing_video_diary.elapsed_time : 0;
    }

    public static boolean isVideoDiaryPause(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && (status.ongoing_video_diary.status == LCVideoDiary.Status.PAUSE
                || status.ongoing_video_diary.status == LCVideoDiary.Status.PAUSE_BY_USER);
    }

    /**
     * Looks only at error, not at status, so a diary in any status with an error set returns true.
     */
    public static boolean isVideoDiaryErrorHappend(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && status.ongoing_video_diary.error != null;
    }

    public static LCVideoDiary.Status getVideoDiaryStatus(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null ? status.ongoing_video_diary.status : null;
    }

    public static String getStoryErrorMessage(LLKeyFunction status) {
        if (status == null || status.ongoing_video_diary == null || status.ongoing_video_diary.error == null)
            return null;

        // Only ERROR_NO_ENOUGH_IMAGES has its own text; any other error value maps to "generating
        // failed". Both are literal strings, not resources.
        return status.ongoing_video_diary.error == LCVideoDiary.Error.ERROR_NO_ENOUGH_IMAGES
                ? "no enough images"
                : "generating failed";
    }

    public static boolean isVideoRecording(LLKeyFunction status) {
        // Any non-null recording_video counts as recording, whatever its fields hold.
        return status != null && status.recording_video != null;
    }

    public static boolean isTimelapseMode(LLKeyFunction status) {
        // Time-lapse needs a recording in progress; a null time_lapse flag is resolved through
        // NullableDefaults.unboxOrDefault.
        return status != null && status.recording_video != null
                && NullableDefaults.unboxOrDefault(status.recording_video.time_lapse);
    }

    public static boolean isLiveStreamOngoing(LLKeyFunction status) {
        // Also needs a non-null stream type, so a stream object with no type counts as not
        // ongoing, in line with getLiveType returning null.
        return status != null && status.ongoing_live_stream != null && status.ongoing_live_stream.type != null;
    }

    public static boolean isVideoDiaryGenerating(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && status.ongoing_video_diary.status == LCVideoDiary.Status.GENERATING;
    }

    public static boolean isVideoDiaryIdle(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && status.ongoing_video_diary.status == LCVideoDiary.Status.IDLE;
    }

    public static boolean isVideoDiaryGenerated(LLKeyFunction status) {
        return status != null && status.ongoing_video_diary != null && status.ongoing_video_diary.status == LCVideoDiary.Status.GENERATED;
    }


    public static int getWifiDrawableResId(FrontRowStatus status) {
        if (status != null && status.wifi_connected != null) {
            // False shows the disconnected icon, like a null status or null flag does; only true
            // lets BaseFunc.getWifiIconRes choose from wifi_level.
            return !status.wifi_connected
                    ? R.drawable.fr_wifi_disconnect
                    : BaseFunc.getWifiIconRes(status.wifi_level);
        }

        return R.drawable.fr_wifi_disconnect;
    }


    public static String getHttpPrefix(FrontRowStatus model, String serverMaskHost) {

        if (model == null) return null;
        // Needs both a non-empty wifi_ip and an http_port; if either is missing the result is
        // null. Otherwise BaseFunc.buildFileUrl combines them with serverMaskHost.
        if (!TextUtils.isEmpty(model.wifi_ip) && model.http_port != null) {
            return BaseFunc.buildFileUrl(model.wifi_ip, model.http_port,
                    serverMaskHost);
        }

        return null;
    }

    public static WiFiListItem getWifiListItem(FrontRowStatus model) {
        // With a null model the item gets SSID "", WPA capabilities, level 0 and not-5G, because
        // each helper supplies its own fallback.
        WiFiListItem item = new WiFiListItem("", getDeviceWifiSsid(model),
                getCapabilities(model), getWifiLvl(model), true, isConnectedTo5G(model));

        return item;
    }


    public static boolean isConnectedTo5G(FrontRowStatus model) {
        if (model == null) return false;
        // BaseFunc.isTrue decides for the boxed flag.
        return BaseFunc.isTrue(model.is_connected_to_5g);
    }

    static WiFiListItem.Capabilities getCapabilities(FrontRowStatus status) {
        if (status == null) return WiFiListItem.Capabilities.WIFICIPHER_WPA;

        // Only an explicit false means an open network; null and true both fall through to WPA, as
        // a null status does.
        if (status.wifi_need_pwd != null && !status.wifi_need_pwd) {
            return WiFiListItem.Capabilities.WIFICIPHER_NOPASS;
        }

        return WiFiListItem.Capabilities.WIFICIPHER_WPA;
    }

    public static String getBatteryPercent(FrontRowStatus model) {
        // intValue() drops any fraction before "%" is appended; a null battery gives null, not
        // "0%".
        return model == null || model.battery == null ? null : model.battery.intValue() + "%";
    }

    public static int getWifiLvl(FrontRowStatus model) {
        return model == null || model.wifi_level == null ? 0 : model.wifi_level;
    }

    public static float getBattery(FrontRowStatus model) {
        return model == null || model.battery == null ? 0 : model.battery;
    }

    public static boolean isCharging(FrontRowStatus model) {
        return model != null && model.charging != null && model.charging;
    }

    public static int getBatteryBackground(FrontRowStatus model) {

        // Charging picks the charge drawable; not charging, an unknown flag or a null model all
        // pick the normal battery drawable.
        return isCharging(model) ? R.drawable.battery_charge
                : R.drawable.ic_home_battery;
    }

    public static String getDeviceWifiSsid(FrontRowStatus model) {
        if (model == null) return "";

        // Only a null model gives ""; a model with no SSID returns null, so callers still need
        // TextUtils.isEmpty, as getWifiHealthDescResId uses.
        return model.wifi_ssid;
    }


    public static boolean isWifiConnected(FrontRowStatus model) {
        // wifi_connected has three states: true makes this method true, false makes
        // isDeviceWifiUnAvaliable true, and null makes both false.
        return model != null && model.wifi_connected != null && model.wifi_connected;
    }

    public static boolean isDeviceWifiUnAvaliable(FrontRowStatus model) {
        return model != null && model.wifi_connected != null && !model.wifi_connected;
    }

    public static boolean isWifiOn(FrontRowStatus model) {
        return model != null && model.wifi_on != null && model.wifi_on;
    }

    public static int getWifiHealthResource(FrontRowStatus model) {

        if (model != null && model.network_health != null) {

            // Good and Excellent share the green icon; Unreachable and any other value, Unknown
            // included, show gray, as a null model or null health does.
            switch (model.network_health) {
                case Good:
                case Excellent:
                    return R.drawable.ic_wifi_health_green;
                case Average:
                    return R.drawable.mustard_network_average;
                case Poor:
                    return R.drawable.ic_wifi_health_red;
                case Unreachable:
                    return R.drawable.ic_wifi_health_gray;
                default:
                    return R.drawable.ic_wifi_health_gray;
            }
        }

        return R.drawable.ic_wifi_health_gray;
    }

    public static int getWifiHealthDescResId(FrontRowStatus model) {

        if (model != null && model.network_health != null) {
            // Unlike the icon and color helpers, Good and Excellent get separate texts here.
            switch (model.network_health) {
                case Good:
                    return R.string.fr_mustard_wifi_health_good;
                case Excellent:
                    return R.string.fr_mustard_wifi_health_excellent;
                case Average:
                    return R.string.fr_mustard_wifi_health_acceptable;
                case Poor:
                    return R.string.fr_mustard_wifi_health_poor;
                case Unreachable:
                    return R.string.fr_mustard_wifi_health_unreachable;
                case Unknown:
                    // Unknown health with Wi-Fi connected to a non-empty SSID means a test is
                    // under way; isTestingWifi checks the same condition, so change both together.
                    return isWifiConnected(model) && !TextUtils.isEmpty(getDeviceWifiSsid(model))
                            ? R.string.fr_mustard_wifi_health_testing : R.string.fr_mustard_wifi_health_unreachable;
                default:
                    // Values not listed above, like a null model or null health, map to the empty
                    // text.
                    return R.string.fr_mustard_wifi_health_empty;
            }
        }

        return R.string.fr_mustard_wifi_health_empty;
    }

    public static int getWifiHealthDescColorRes(FrontRowStatus model) {
        if (model != null && model.network_health != null) {
            switch (model.network_health) {
                case Good:
                case Excellent:
                    return R.color.fr_mustard_wifi_health_green;
                case Average:
                    return R.color.fr_mustard_wifi_health_yellow;
                case Poor:
                    return R.color.fr_mustard_wifi_health_red;
                case Unreachable:
                    return R.color.fr_mustard_wifi_health_gray;
                default:
                    return R.color.fr_mustard_wifi_health_gray;
            }
        }
        return R.color.fr_mustard_wifi_health_gray;
    }


    public static int getMustardConnectingDot(FrontRowStatus model) {
        if (model != null && model.network_health != null) {
            // Poor and Unreachable share the red dot here, while Unknown and any unlisted value
            // get the transparent shape.
            switch (model.network_health) {
                case Good:
                case Excellent:
                    return R.drawable.shape_connecting_green;
                case Average:
                    return R.drawable.shape_connecting_yellow;
                case Poor:
                    return R.drawable.shape_connecting_red;
                case Unreachable:
                    return R.drawable.shape_connecting_red;
                default:
                    return R.drawable.shape_connecting_transparent;
            }
        }
        return R.drawable.shape_connecting_transparent;
    }

    public static boolean isTestingWifi(FrontRowStatus model) {

        if (model == null || model.network_health == null) return false;
        // Only Unknown health can mean testing, and only while Wi-Fi is connected to a non-empty
        // SSID.
        return model.network_health == FrontRowStatus.NetworkHealth.Unknown && isWifiConnected(model)
                && !TextUtils.isEmpty(getDeviceWifiSsid(model));
    }




    // ----------------------------- [General Data Check Part] --------------------------------------

    public static long getCountingTime(Long time) {
        // Negative values and null both clamp to 0; for example, -5 gives 0.
        return time != null && time > 0 ? time : 0;
    }

    public static String getCountingTimeStr(Long time) {
        // A result above 0 guarantees time is non-null before longValue() is called; zero,
        // negative or null all give "00:00:00".
        return getCountingTime(time) > 0 ? BaseFunc.formatClock(time.longValue()) : "00:00:00";
    }

    public static String getCountingTimeString(Long duration, boolean showR) {
        // showR picks the form: for a positive duration, true gives the bare clock text and false
        // puts " - " in front; for zero, negative or null, true gives "00:00:00" and false gives
        // an empty string.
        duration = duration != null ? duration : 0;

        return duration > 0 ? (showR ? "" : " - ") + BaseFunc.formatClock(duration)
                : (showR ? "00:00:00" : "");
    }

    public static boolean isStorageFull(LLSettingInfo settingInfo) {
        // Missing free or total space counts as not full.
        boolean isFull = settingInfo != null && settingInfo.freeSpace != null
                && settingInfo.totalSpace != null;

        if (isFull) {
            // The 1.0f factor makes the division floating point: 2 free of 100 total gives 0.02,
            // which is below 0.03, so full, while 10 of 100 gives 0.1 and is not.
            float ratio = 1.0f * settingInfo.freeSpace / settingInfo.totalSpace;

            isFull = ratio < 0.03;
        }

        return isFull;
    }

    public static String getFreeStorage(LLSettingInfo settingInfo) {
        // Missing free space gives ""; otherwise FileUtils.formatFileSize formats the value.
        return settingInfo != null && settingInfo.freeSpace != null
                ? com.alvavia.fr.app.cmpts.util.FileUtils.formatFileSize(settingInfo.freeSpace) : "";
    }


    // --------------------------------- [Data Query Part] ----------------------------------------------

    LCCameraClientRequest getCameraInfo(LCCameraClientState state) {
        // An instance method, unlike the static helpers, so it needs a BaseDeviceBean object; it
        // returns the request info carried in the state, or null.
        return state != null ? state.info : null;
    }


    public static List<String> getSupportedVideoResolution(LLSettingInfo settings) {

        // A null settings gives null rather than an empty list.
        if (settings == null) return null;
        // The list with frame rates is preferred when the device sends one.
        if (!settings.supportedVideoResolutionFps.isEmpty()) {
            return settings.supportedVideoResolutionFps;
        } else {
            return settings.supportedVideoResolution;
        }
    }


    public static boolean isPicInPic(LLLiveStream currentLiveInfo) {

        if (currentLiveInfo == null) return false;
        if (currentLiveInfo.layout_type == null) return false;

        // A missing stream or a missing layout is not picture-in-picture; any layout other than
        // LANDSCAPE and VERTICAL counts as one.
        return currentLiveInfo.layout_type != LiveLayoutType.LANDSCAPE
                && currentLiveInfo.layout_type != LiveLayoutType.VERTICAL;
    }
}
