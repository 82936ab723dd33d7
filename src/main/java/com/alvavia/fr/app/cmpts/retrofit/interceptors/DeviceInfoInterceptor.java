/*
 * Supplies device_* query parameters for frontrow-host requests from the stored paired-device
 * data. updateDeviceHeaders rebuilds the whole set at construction and again on any change in the
 * device preference store. While no device is bound, every device_* entry is removed, so requests
 * carry none of them.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.content.SharedPreferences;

import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.greendao.ItemRecord;

import okhttp3.Request;

public class DeviceInfoInterceptor extends QueryParamInterceptor implements SharedPreferences.OnSharedPreferenceChangeListener {

    DevicePreference devicePreference;

    DeviceInfoInterceptor(DevicePreference devicePreference) {
        this.devicePreference = devicePreference;

        // The listener is registered before the first update, so a later preference change
        // triggers another full rebuild.
        devicePreference.getPrefs().registerOnSharedPreferenceChangeListener(this);

        // apply device pref data
        updateDeviceHeaders();
    }

    /**
     * Runs under the same monitor as putParam, removeParam and the snapshot taken in intercept. A
     * concurrent request therefore sees the set either fully before or fully after a rebuild,
     * never halfway.
     */
    private synchronized void updateDeviceHeaders() {

        // This removal list must name every key put below. A key that is put but left off this
        // list would stay on requests after unbinding.
        if (! devicePreference.isBound()) {
            removeParam("device_lan_ip");
            removeParam("device_network_type");
            removeParam("device_network_name");
            removeParam("device_type");

            removeParam("device_name");
            removeParam("device_bt_mac");
            removeParam("device_unique_id");

            removeParam("device_os");
            removeParam("device_fr_os_ver");
            removeParam("device_language");

            removeParam("device_rom_info");
            removeParam("device_model");
            removeParam("device_fr_wear_ver");

            return;
        }

        ItemRecord paired = devicePreference.getPairedDeviceOrNew();

        putParam("device_lan_ip", paired.getLastIp());
        // device_network_type is always the literal "1".
        putParam("device_network_type", String.valueOf(1));
        putParam("device_network_name", paired.getLastNetwork());

        Integer deviceType = paired.getType();
        // A null type leaves any device_type stored by an earlier update in place.
        if (deviceType != null) {
            putParam("device_type", String.valueOf(deviceType));

            timber.log.Timber.d("Device type: %1$d", deviceType);
        }

        putParam("device_name", paired.getName());
        putParam("device_bt_mac", paired.getRealAddress());
        putParam("device_unique_id", devicePreference.getDeviceUniqueId());

        putParam("device_os", devicePreference.getDeviceOs());
        putParam("device_fr_os_ver", devicePreference.getDeviceOsVer());
        putParam("device_language", devicePreference.getDeviceLanguage());

        putParam("device_rom_info", devicePreference.getDeviceRomInfo());
        putParam("device_model", devicePreference.getDeviceModel());
        putParam("device_fr_wear_ver", devicePreference.getDeviceVersionName());
    }

    @Override
    protected boolean shouldAddParams(Request request) {
        return UrlConfig.isFrontrowHost(request);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change in the device store rebuilds everything, whatever the key. Changes in
        // other stores are ignored.
        if (sharedPreferences == devicePreference.getPrefs()) {
            updateDeviceHeaders();
        }
    }
}
