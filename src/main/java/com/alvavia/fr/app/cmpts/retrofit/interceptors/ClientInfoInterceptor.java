/*
 * Fills the client_* entries that QueryParamInterceptor appends to frontrow-host requests. Most
 * values are computed once in the constructor. client_network_name is refreshed before each
 * matching request through onPrepareRequest. client_unique_id and client_debug_mode are refreshed
 * whenever their preference changes, through the listener this object registers on both the device
 * and debug preference stores.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;

import okhttp3.Request;

public class ClientInfoInterceptor extends QueryParamInterceptor implements SharedPreferences.OnSharedPreferenceChangeListener {
    private DevicePreference devicePreference;
    private DebugSettings debugSettings;
    private Context context;
    private ReleaseChannelHelper releaseChannelHelper;

    ClientInfoInterceptor(Context context,
                          DeviceInfo clientInfo,
                          DevicePreference devicePreference,
                          DebugSettings debugSettings,
                          ReleaseChannelHelper releaseChannelHelper) {
        this.context = context;
        this.devicePreference = devicePreference;
        this.debugSettings = debugSettings;
        this.releaseChannelHelper = releaseChannelHelper;
        // Because one listener is registered on two stores, onSharedPreferenceChanged must check
        // which store fired before acting on a key.
        this.devicePreference.getPrefs().registerOnSharedPreferenceChangeListener(this);
        this.debugSettings.getPrefs().registerOnSharedPreferenceChangeListener(this);

        // client_type and client_app_type are fixed literals, "2" and "1".
        putParam("client_type", String.valueOf(2));
        putParam("client_imei", clientInfo.getImei());
        putParam("client_imsi", clientInfo.getImsi());
        String macAddress = clientInfo.getWifiMacAddress();
        // Empty or null addresses are never put. Other values such as imei are put as they come,
        // and empty ones are only dropped when the request is built.
        if (!TextUtils.isEmpty(macAddress)) {
            putParam("client_nic_mac", macAddress);
        }
        String btAddress = clientInfo.getBluetoothAddress();
        if (!TextUtils.isEmpty(btAddress)) {
            putParam("client_bt_mac", btAddress);
        }
        putParam("client_language", clientInfo.getLocaleLanguage());
        putParam("client_manu", clientInfo.getManufacturer());
        String channel = this.releaseChannelHelper.getInstallChannel();
        // A null or empty install channel becomes "default", so client_channel always carries a
        // value.
        if (TextUtils.isEmpty(channel)) {
            channel = "default";
        }
        putParam("client_channel", channel);
        // This is only the initial value; onPrepareRequest replaces it before every matching
        // request.
        putParam("client_network_name", BaseFunc.getCurrentSsid(this.context));
        putParam("client_rom_info", clientInfo.getIncrementalVersion());
        putParam("client_os_ver", clientInfo.getReleaseVersion());
        putParam("client_app_ver", clientInfo.getVersionName());
        putParam("client_app_build_ver", clientInfo.getVersionCode());
        putParam("client_app_type", String.valueOf(1));
        putParam("client_app_package_name", this.context.getPackageName());
        putParam("client_model", clientInfo.getModel());
        putParam("client_unique_id", devicePreference.getClientUniqueId());
        putParam("client_debug_mode", getDebugModeValue());
    }

    @Override
    protected void onPrepareRequest(Request request) {
        super.onPrepareRequest(request);
        // Refresh the network name before each request
        putParam("client_network_name", BaseFunc.getCurrentSsid(this.context));
    }

    @Override
    protected boolean shouldAddParams(Request request) {
        return UrlConfig.isFrontrowHost(request);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The stores are compared by identity, so a key name in one store cannot trigger an update
        // meant for the other.
        if (sharedPreferences == devicePreference.getPrefs() && DevicePreference.clientUniqueIdKey.equals(key)) {
            putParam("client_unique_id", devicePreference.getClientUniqueId());
        } else if (sharedPreferences == debugSettings.getPrefs() && "client_debug_mode".equals(key)) {
            putParam("client_debug_mode", getDebugModeValue());
        }
    }

    /**
     * Maps the debug flag to "1" or "0".
     */
    private String getDebugModeValue() {
        return String.valueOf(debugSettings.isClientDebugMode() ? 1 : 0);
    }
}
