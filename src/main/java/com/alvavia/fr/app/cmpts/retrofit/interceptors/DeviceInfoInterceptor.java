package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.content.SharedPreferences;

import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.greendao.ItemRecord;

import okhttp3.Request;

/**
 * Device entries for frontrow hosts, kept in step with the device preferences. Any change there
 * rebuilds the whole set.
 */
public class DeviceInfoInterceptor extends HeaderInterceptor implements SharedPreferences.OnSharedPreferenceChangeListener {

    DevicePreference deviceManager;

    DeviceInfoInterceptor(DevicePreference deviceManager) {
        this.deviceManager = deviceManager;

        // Registered before the first update so later changes are picked up. Android holds this
        // listener weakly.
        deviceManager.getPrefs().registerOnSharedPreferenceChangeListener(this);

        // apply device pref data
        updateDeviceHeaders();
    }

    private synchronized void updateDeviceHeaders() {

        // With no bound device, every device entry is dropped, so requests carry none of them.
        if (! deviceManager.isBound()) {
            removeHeader("device_lan_ip");
            removeHeader("device_network_type");
            removeHeader("device_network_name");
            removeHeader("device_type");

            removeHeader("device_name");
            removeHeader("device_bt_mac");
            removeHeader("device_unique_id");

            removeHeader("device_os");
            removeHeader("device_fr_os_ver");
            removeHeader("device_language");

            removeHeader("device_rom_info");
            removeHeader("device_model");
            removeHeader("device_fr_wear_ver");

            return;
        }

        ItemRecord paired = deviceManager.getPairedDeviceOrNew();

        putHeader("device_lan_ip", paired.getThumbnail());
        // The network type is always sent as "1".
        putHeader("device_network_type", String.valueOf(1));
        putHeader("device_network_name", paired.getExtra());

        Integer deviceType = paired.getCount();
        // A null count leaves any device_type stored by an earlier update in place.
        if (deviceType != null) {
            putHeader("device_type", String.valueOf(deviceType));

            timber.log.Timber.d("Device type: %1$d", deviceType);
        }

        putHeader("device_name", paired.getDescription());
        putHeader("device_bt_mac", paired.getName());
        putHeader("device_unique_id", deviceManager.getDeviceUniqueId());

        putHeader("device_os", deviceManager.getDeviceOs());
        putHeader("device_fr_os_ver", deviceManager.getDeviceOsVer());
        putHeader("device_language", deviceManager.getDeviceLanguage());

        putHeader("device_rom_info", deviceManager.getDeviceRomInfo());
        putHeader("device_model", deviceManager.getDeviceModel());
        putHeader("device_fr_wear_ver", deviceManager.getDeviceVersionName());
    }

    @Override
    protected boolean shouldAddHeaders(Request request) {
        return UrlConfig.isFrontrowHost(request);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to any key in the device preferences triggers a full refresh, not just the
        // changed entry.
        if (sharedPreferences == deviceManager.getPrefs()) {
            updateDeviceHeaders();
        }
    }
}
