/*
 * Holds developer and feature-switch settings in the preference store named "debug", with one
 * typed getter and mostly one setter per key. Each getter supplies its own default when the key
 * has never been written. Nothing is cached in the object, so every getter reads the store afresh.
 * Setters persist in two ways: some call commit() and others apply(), which on a SharedPreferences
 * editor means a blocking write versus a background one.
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.common.PreferenceStore;

public class DebugSettings extends PreferenceStore {

    public DebugSettings(Context context) {
        super(context, "debug");
    }

    /**
     * Defaults to 2000000 when unset; the setter stores any int as given, with no range check.
     */
    public int getBitrate() {
        return prefs.getInt("bitrate", 2000000);
    }

    public void setBitrate(int bitrate) {
        getEditor().putInt("bitrate", bitrate).commit();
    }

    /**
     * The defaults, 528 wide by 960 tall, give a frame taller than it is wide. Width and height
     * are separate keys, so changing one leaves the other as stored.
     */
    public int getFrameWidth() {
        return prefs.getInt("frame_width", 528);
    }

    public void setFrameWidth(int frameWidth) {
        getEditor().putInt("frame_width", frameWidth).commit();
    }

    public int getFrameHeight() {
        return prefs.getInt("frame_height", 960);
    }

    public void setFrameHeight(int frameHeight) {
        getEditor().putInt("frame_height", frameHeight).commit();
    }

    public int getFrameRate() {
        return prefs.getInt("frame_rate", 30);
    }

    public void setFrameRate(int frameRate) {
        getEditor().putInt("frame_rate", frameRate).commit();
    }

    /**
     * Defaults to 10. Like the frame rate, it is a plain integer with no check against the other
     * encoder settings.
     */
    public int getIFrameInterval() {
        return prefs.getInt("i_frame_interval", 10);
    }

    public void setIFrameInterval(int iFrameInterval) {
        getEditor().putInt("i_frame_interval", iFrameInterval).commit();
    }

    /**
     * Kept as text with default "3M"; any parsing of the unit suffix is left to the caller.
     */
    public String getDownloadSpeedLimit() {
        return prefs.getString("download_speed_limit", "3M");
    }

    public void setDownloadSpeedLimit(String downloadSpeedLimit) {
        getEditor().putString("download_speed_limit", downloadSpeedLimit).commit();
    }

    /**
     * Defaults to 60, and the setter names the value in seconds.
     */
    public int getDisconnectDeviceEnterBackground() {
        return prefs.getInt("disconnect_device_enter_background", 60);
    }

    /**
     * Stores the seconds exactly as passed; zero or negative values are not rejected.
     */
    public void setDisconnectDeviceEnterBackground(int seconds) {
        getEditor().putInt("disconnect_device_enter_background", seconds).commit();
    }

    /**
     * The flag is stored as a string rather than a boolean, so any text can be written; only
     * isDebugPanelShown interprets it.
     */
    public void setShowDebugPanel(String value) {
        getEditor().putString("Show_Debug_Panel_0616", value).commit();
    }

    public String getShowDebugPanel() {
        return prefs.getString("Show_Debug_Panel_0616", "false");
    }

    /**
     * True only for the exact string "true". "True", "1", an empty string and the unset default
     * "false" all give false.
     */
    public boolean isDebugPanelShown() {
        return TextUtils.equals(getShowDebugPanel(), "true");
    }

    /**
     * Stores whatever key is given. getCurrentApiDomainKey falls back to "RELEASE" only when
     * nothing was stored, not when an empty string was stored.
     */
    public void setCurrentApiDomainKey(String key) {
        getEditor().putString("current_api_domain_key_0519", key).commit();
    }

    public String getCurrentApiDomainKey() {
        return prefs.getString("current_api_domain_key_0519", "RELEASE");
    }

    /**
     * Follows the same rule as the domain key: an empty string is kept as it is, and "MUSTARD"
     * appears only when the key is absent.
     */
    public void setDeviceMode(String mode) {
        getEditor().putString("DeviceMode", mode).commit();
    }

    public String getDeviceMode() {
        return prefs.getString("DeviceMode", "MUSTARD");
    }

    /**
     * Video quality is free text defaulting to "Standard"; nothing here restricts it to known
     * values.
     */
    public String getVideoQuality() {
        return prefs.getString("video_quality", "Standard");
    }

    public void setVideoQuality(String videoQuality) {
        getEditor().putString("video_quality", videoQuality).commit();
    }

    /**
     * This flag, isShowNavBar and isDockBlurring have no setter in this class and read false while
     * their keys are absent.
     */
    public boolean isShowLatency() {
        return prefs.getBoolean("show_latency", false);
    }

    public boolean isShowNavBar() {
        return prefs.getBoolean("show_nav_bar", false);
    }

    /**
     * The channel player settings default to 500000 for bitrate and 240 for resolution. The
     * bitrate setter commits, while the resolution setter applies.
     */
    public int getChannelPlayerBitrate() {
        return getPrefs().getInt("channel_player_bitrate", 500000);
    }

    public void setChannelPlayerBitrate(int bitrate) {
        getEditor().putInt("channel_player_bitrate", bitrate).commit();
    }

    public void setChannelPlayerResolution(int value) {
        getEditor().putInt("channel_player_resolution", value).apply();
    }

    public int getChannelPlayerResolution() {
        return getPrefs().getInt("channel_player_resolution", 240);
    }

    public void setLongClickDownloadCopyUrl(boolean value) {
        getEditor().putBoolean("long_click_download_copy_url", value).commit();
    }

    public boolean isLongClickDownloadCopyUrl() {
        return getPrefs().getBoolean("long_click_download_copy_url", false);
    }

    public void setDirectorEnabled(boolean value) {
        getEditor().putBoolean("director_enable", value).commit();
    }

    public boolean isDirectorEnabled() {
        return getPrefs().getBoolean("director_enable", false);
    }

    public void setWebRtcEnabled(boolean value) {
        getEditor().putBoolean("web_rtc_enable", value).commit();
    }

    public boolean isWebRtcEnabled() {
        return getPrefs().getBoolean("web_rtc_enable", false);
    }

    /**
     * Resident and enabled are independent keys, so setting resident to true does not turn WebRTC
     * on.
     */
    public void setWebRtcResident(boolean value) {
        getEditor().putBoolean("web_rtc_resident", value).commit();
    }

    public boolean isWebRtcResident() {
        return getPrefs().getBoolean("web_rtc_resident", false);
    }

    /**
     * Writes with apply(), so readers see the new value at once while the disk write finishes
     * later.
     */
    public void setTakePhotoByVolumeMain(boolean value) {
        getEditor().putBoolean("take_photo_by_volume_main", value).apply();
    }

    public boolean isTakePhotoByVolumeMain() {
        return getPrefs().getBoolean("take_photo_by_volume_main", false);
    }

    public void setHockeyUpdateEnabled(boolean value) {
        getEditor().putBoolean("enable_hockey_update", value).commit();
    }

    public boolean isHockeyUpdateEnabled() {
        return getPrefs().getBoolean("enable_hockey_update", false);
    }

    public boolean isClientDebugMode() {
        return getPrefs().getBoolean("client_debug_mode", false);
    }

    public void setClientDebugMode(boolean value) {
        getEditor().putBoolean("client_debug_mode", value).apply();
    }

    /**
     * One of the few flags whose default is true, along with isUseBackupNewUi and
     * isShowMultiDevicesUi, so an absent key reads as true.
     */
    public boolean isGenerateVideoNewProcess() {
        return getPrefs().getBoolean("generate_video_new_process", true);
    }

    public void setGenerateVideoNewProcess(boolean value) {
        getEditor().putBoolean("generate_video_new_process", value).apply();
    }

    public boolean isShowGalleryDebugInfo() {
        return getPrefs().getBoolean("show_gallery_debug_info", false);
    }

    public void setShowGalleryDebugInfo(boolean value) {
        getEditor().putBoolean("show_gallery_debug_info", value).apply();
    }

    public boolean isShowMultiVideoEditor() {
        return getPrefs().getBoolean("show_multi_video_editor", false);
    }

    public void setShowMultiVideoEditor(boolean value) {
        getEditor().putBoolean("show_multi_video_editor", value).apply();
    }

    public boolean isKeepInCameraWhenModeChanges() {
        return getPrefs().getBoolean("keep_in_camera_when_mode_changes", false);
    }

    public void setKeepInCameraWhenModeChanges(boolean value) {
        getEditor().putBoolean("keep_in_camera_when_mode_changes", value).apply();
    }

    public void setShowDebugInSetting(boolean value) {
        getEditor().putBoolean("show_debug_in_setting", value).apply();
    }

    public boolean isShowDebugInSetting() {
        return getPrefs().getBoolean("show_debug_in_setting", false);
    }

    public void setUseBackupNewUi(boolean value) {
        getEditor().putBoolean("use_backup_new_ui", value).apply();
    }

    public boolean isUseBackupNewUi() {
        return getPrefs().getBoolean("use_backup_new_ui", true);
    }

    /**
     * The new gallery, editor and downloader switches all default to false and persist with
     * apply().
     */
    public boolean isUseNewGallery() {
        return getPrefs().getBoolean("use_new_gallery", false);
    }

    public void setUseNewGallery(boolean value) {
        getEditor().putBoolean("use_new_gallery", value).apply();
    }

    public boolean isUseNewEditor() {
        return getPrefs().getBoolean("use_new_editor", false);
    }

    public void setUseNewEditor(boolean value) {
        getEditor().putBoolean("use_new_editor", value).apply();
    }

    public boolean isUseNewDownloader() {
        return getPrefs().getBoolean("use_new_downloader", false);
    }

    public void setUseNewDownloader(boolean value) {
        getEditor().putBoolean("use_new_downloader", value).apply();
    }

    /**
     * Whether device downloads fetch the low-quality copy of a video instead of the original.
     */
    public boolean isLowQuality() {
        return getPrefs().getBoolean("low_quality", false);
    }

    /**
     * Whether the storage screens skip fetching thumbnails from the device.
     */
    public boolean isThumbnailLoadingDisabled() {
        return getPrefs().getBoolean("thumbnail_loading_disabled", false);
    }

    /**
     * An unset language reads as the string "Default", not null.
     */
    public String getAppLanguage() {
        return prefs.getString("app_language", "Default");
    }

    public void setAppLanguage(String language) {
        getPrefs().edit().putString("app_language", language).apply();
    }

    public boolean isShowMultiDevicesUi() {
        return prefs.getBoolean("show_multi_devices_ui", true);
    }

    public void setShowMultiDevicesUi(boolean value) {
        getEditor().putBoolean("show_multi_devices_ui", value).apply();
    }

    public boolean isDockBlurring() {
        return prefs.getBoolean("dock_blurring", false);
    }


    public boolean isAutoConnectDeviceAp() {
        return prefs.getBoolean("auto_connect_device_ap", false);
    }

    public void setAutoConnectDeviceAp(boolean value) {
        getEditor().putBoolean("auto_connect_device_ap", value).apply();
    }

}
