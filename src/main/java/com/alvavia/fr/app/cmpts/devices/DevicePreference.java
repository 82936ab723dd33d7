package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.app.ui.mustard.base.bean.LastConnectedWifi;
import com.alvavia.fr.common.PreferenceStore;
import com.alvavia.fr.greendao.ItemRecord;
import com.fendevan.app.R;
import com.google.gson.Gson;

/**
 * Keeps the bound device and what the app learnt about it in the "device_prefs" preference file.
 * Setters stage their values in the shared editor; applyChanges() stores them. Setters whose
 * callers never apply store at once. The shop settings default to those in res/values/shop.xml.
 */
public class DevicePreference extends PreferenceStore {
    public static final String clientUniqueIdKey = "client_unique_id";

    private static final String KEY_PAIRED_DEVICE = "paired_device";
    private static final String KEY_BT_MAC = "bound_device_bt_mac";
    private static final String KEY_ACCESS_KEY = "access_key";
    private static final String KEY_DEVICE_TYPE = "current_device_type";
    private static final String KEY_UNIQUE_ID = "device_unique_id";
    private static final String KEY_BOUND_TOKEN = "device_bound_token";
    private static final String KEY_LOGO_URL = "logo_url";
    private static final String KEY_BRANCH = "device_branch";
    private static final String KEY_OS_VER = "device_os_ver";
    private static final String KEY_FROS_VERSION_CODE = "fros_version_code";
    private static final String KEY_VERSION_NAME = "device_version_name";
    private static final String KEY_HARDWARE_REVISION = "device_hardware_revision";
    private static final String KEY_DEVICE_OS = "device_os";
    private static final String KEY_DEVICE_LANGUAGE = "device_language";
    private static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_ROM_INFO = "device_rom_info";
    private static final String KEY_PAIRED_TOKEN = "paired_token";
    private static final String KEY_SMART_POWER_SAVE = "support_smart_power_save";
    private static final String KEY_WIFI_SSID = "wifi_ssid";
    private static final String KEY_LAST_CONNECTED_WIFI = "last_connected_wifi";
    private static final String KEY_LAST_BLE_ADDRESS = "last_ble_address";
    private static final String KEY_WALLPAPER_MD5 = "wallpaper_md5";
    private static final String KEY_DROPBOX_TOKEN = "dropbox_token";
    private static final String KEY_TRY_TCP_AUTO_CONNECTING = "try_tcp_auto_connecting";
    private static final String KEY_USE_CLIP = "use_clip";
    private static final String KEY_SHOPIFY_DOMAIN = "shopify_domain";
    private static final String KEY_SHOPIFY_APP_ID = "shopify_app_id";
    private static final String KEY_SHOPIFY_API_KEY = "shopify_api_key";
    private static final String FTMW_PREFIX = "ftmw_";

    private final Gson gson;

    public DevicePreference(Context context, Gson gson) {
        super(context, "device_prefs");
        this.gson = gson;
    }

    /**
     * A device is bound once its unique id has been stored.
     */
    public boolean isBound() {
        return !TextUtils.isEmpty(getDeviceUniqueId());
    }

    /**
     * Drops every stored value, the client id included; applyChanges() makes it stick.
     */
    public void clear() {
        getEditor().clear();
    }

    // The paired device record, stored as JSON
    public ItemRecord getPairedDevice() {
        String json = prefs.getString(KEY_PAIRED_DEVICE, null);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, ItemRecord.class);
    }

    public ItemRecord getPairedDeviceOrNew() {
        ItemRecord record = getPairedDevice();
        return record != null ? record : new ItemRecord();
    }

    public void setPairedDevice(ItemRecord record) {
        if (record == null) {
            getEditor().remove(KEY_PAIRED_DEVICE);
        } else {
            getEditor().putString(KEY_PAIRED_DEVICE, gson.toJson(record));
        }
    }

    /**
     * The bound device is the paired record; stored at once.
     */
    public void setBoundDevice(ItemRecord record) {
        setPairedDevice(record);
        applyChanges();
    }

    /**
     * Stores a paired record changed in place (setPairedDevice only stages it).
     */
    public void notifyPairedDeviceChanged() {
        applyChanges();
    }

    public String getDeviceName() {
        ItemRecord record = getPairedDevice();
        return record != null ? record.getRealAddress() : null;
    }

    public String getBoundDeviceBtMac() {
        return prefs.getString(KEY_BT_MAC, null);
    }

    public void setBoundDeviceBtMac(String mac) {
        getEditor().putString(KEY_BT_MAC, mac);
    }

    public String getAccessKey() {
        return prefs.getString(KEY_ACCESS_KEY, null);
    }

    public void setAccessKey(String accessKey) {
        getEditor().putString(KEY_ACCESS_KEY, accessKey);
    }

    /**
     * 0 until a type is stored.
     */
    public int getCurrentDeviceType() {
        return prefs.getInt(KEY_DEVICE_TYPE, 0);
    }

    public void setCurrentDeviceType(Integer type) {
        putIntOrRemove(KEY_DEVICE_TYPE, type);
    }

    public String getDeviceUniqueId() {
        return prefs.getString(KEY_UNIQUE_ID, null);
    }

    public void setDeviceUniqueId(String uniqueId) {
        getEditor().putString(KEY_UNIQUE_ID, uniqueId);
    }

    public String getDeviceBoundToken() {
        return prefs.getString(KEY_BOUND_TOKEN, null);
    }

    public void setDeviceBoundToken(String token) {
        getEditor().putString(KEY_BOUND_TOKEN, token);
    }

    public void setLogoUrl(String logoUrl) {
        getEditor().putString(KEY_LOGO_URL, logoUrl);
    }

    public String getClientUniqueId() {
        return prefs.getString(clientUniqueIdKey, null);
    }

    public void setClientUniqueId(String clientUniqueId) {
        getEditor().putString(clientUniqueIdKey, clientUniqueId);
        applyChanges();
    }

    /**
     * -1 when the device reported no check branch, and until one is stored.
     */
    public int getDeviceBranch() {
        return prefs.getInt(KEY_BRANCH, -1);
    }

    public void setDeviceBranch(int branch) {
        getEditor().putInt(KEY_BRANCH, branch);
    }

    public String getDeviceOsVer() {
        return prefs.getString(KEY_OS_VER, null);
    }

    public void setDeviceOsVer(String osVersionName) {
        getEditor().putString(KEY_OS_VER, osVersionName);
    }

    public int getFrosVersionCode() {
        return prefs.getInt(KEY_FROS_VERSION_CODE, 0);
    }

    public void setFrosVersionCode(Integer versionCode) {
        putIntOrRemove(KEY_FROS_VERSION_CODE, versionCode);
    }

    public String getDeviceVersionName() {
        return prefs.getString(KEY_VERSION_NAME, null);
    }

    public void setDeviceVersionName(String versionName) {
        getEditor().putString(KEY_VERSION_NAME, versionName);
    }

    public String getDeviceHardwareRevision() {
        return prefs.getString(KEY_HARDWARE_REVISION, null);
    }

    public String getDeviceOs() {
        return prefs.getString(KEY_DEVICE_OS, null);
    }

    public String getDeviceLanguage() {
        return prefs.getString(KEY_DEVICE_LANGUAGE, null);
    }

    public String getDeviceModel() {
        return prefs.getString(KEY_DEVICE_MODEL, null);
    }

    public String getDeviceRomInfo() {
        return prefs.getString(KEY_ROM_INFO, null);
    }

    public String getPairedToken() {
        return prefs.getString(KEY_PAIRED_TOKEN, null);
    }

    public boolean isSupportSmartPowerSave() {
        return prefs.getBoolean(KEY_SMART_POWER_SAVE, false);
    }

    public void setSupportSmartPowerSave(boolean supported) {
        getEditor().putBoolean(KEY_SMART_POWER_SAVE, supported);
    }

    public void setWifiSsid(String ssid) {
        getEditor().putString(KEY_WIFI_SSID, ssid);
    }

    /**
     * Kept as the JSON that LastConnectedWifi.fromString reads back.
     */
    public void setLastConnectedWifi(LastConnectedWifi wifi) {
        getEditor().putString(KEY_LAST_CONNECTED_WIFI, wifi.toString());
        applyChanges();
    }

    /**
     * The address of the last device reached over BLE; null until one is stored.
     */
    public String getLastBleAddress() {
        return prefs.getString(KEY_LAST_BLE_ADDRESS, null);
    }

    public void setLastBleAddress(String address) {
        getEditor().putString(KEY_LAST_BLE_ADDRESS, address).apply();
    }

    public String getWallpaperMd5() {
        return prefs.getString(KEY_WALLPAPER_MD5, null);
    }

    public void setWallpaperMd5(String md5) {
        getEditor().putString(KEY_WALLPAPER_MD5, md5);
        applyChanges();
    }

    public String getDropboxToken() {
        return prefs.getString(KEY_DROPBOX_TOKEN, null);
    }

    public void setDropboxToken(String token) {
        getEditor().putString(KEY_DROPBOX_TOKEN, token);
    }

    public void clearDropboxToken() {
        getEditor().remove(KEY_DROPBOX_TOKEN);
    }

    // Fast transfer mode choice, remembered per device unique id
    public boolean isFtmwUnset(String deviceId) {
        return !prefs.contains(FTMW_PREFIX + deviceId);
    }

    public boolean isFtmwEnabled(String deviceId) {
        return prefs.getBoolean(FTMW_PREFIX + deviceId, false);
    }

    public void setFtmwEnabled(String deviceId, boolean enabled) {
        getEditor().putBoolean(FTMW_PREFIX + deviceId, enabled);
        applyChanges();
    }

    public void clearFtmwFlags() {
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(FTMW_PREFIX)) {
                getEditor().remove(key);
            }
        }
        applyChanges();
    }

    /**
     * The debug setting as stored, "true" or "false"; null until set.
     */
    public String getTryTcpAutoConnectingValue() {
        return prefs.getString(KEY_TRY_TCP_AUTO_CONNECTING, null);
    }

    public void setTryTcpAutoConnecting(String value) {
        getEditor().putString(KEY_TRY_TCP_AUTO_CONNECTING, value);
        applyChanges();
    }

    public boolean isTryTcpAutoConnecting() {
        return "true".equals(getTryTcpAutoConnectingValue());
    }

    public void setUseClip(boolean useClip) {
        getEditor().putBoolean(KEY_USE_CLIP, useClip);
        applyChanges();
    }

    public String getShopifyDomain() {
        return prefs.getString(KEY_SHOPIFY_DOMAIN, context.getString(R.string.shop_domain));
    }

    public String getShopifyAppId() {
        return prefs.getString(KEY_SHOPIFY_APP_ID, context.getString(R.string.shop_app_id));
    }

    public String getShopifyApiKey() {
        return prefs.getString(KEY_SHOPIFY_API_KEY, context.getString(R.string.shop_api_key));
    }

    public boolean isShopifyInfoChanged(String domain, String appId, String apiKey) {
        return !TextUtils.equals(domain, getShopifyDomain())
                || !TextUtils.equals(appId, getShopifyAppId())
                || !TextUtils.equals(apiKey, getShopifyApiKey());
    }

    public void setShopifyInfo(String domain, String appId, String apiKey) {
        getEditor().putString(KEY_SHOPIFY_DOMAIN, domain)
                .putString(KEY_SHOPIFY_APP_ID, appId)
                .putString(KEY_SHOPIFY_API_KEY, apiKey);
        applyChanges();
    }

    private void putIntOrRemove(String key, Integer value) {
        if (value == null) {
            getEditor().remove(key);
        } else {
            getEditor().putInt(key, value);
        }
    }
}
