package com.alvavia.fr.app.cmpts.devices;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.models.WiFiListItem;
import com.alvavia.fr.models.WiFiScanResult;

import java.util.HashSet;
import java.util.Set;

import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Keeps the SSIDs of the access points the device last reported, asked for over whichever channel
 * is up (Bluetooth first).
 */
public class DeviceApListManager {
    private final FRMultiTextClientManager textClientManager;
    private final Set<String> ssids = new HashSet<>();

    public DeviceApListManager(FRMultiTextClientManager textClientManager) {
        this.textClientManager = textClientManager;
    }

    /**
     * Replaces the list with the device's answer; a failed request keeps the previous list.
     */
    public void refreshDeviceApList() {
        textClientManager.getBluetoothFirstApi()
                .flatMap(api -> api.scanWiFi().toObservable())
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (!response.isSuccess() || response.data == null || response.data.list == null) {
                        Timber.w("refreshDeviceApList failed: %1$s", response.msg);
                        return;
                    }
                    setApList(response.data);
                }, error -> Timber.w("refreshDeviceApList error: %1$s", error.getMessage()));
    }

    private void setApList(WiFiScanResult result) {
        synchronized (ssids) {
            ssids.clear();
            for (WiFiListItem item : result.list) {
                if (item.ssid != null) {
                    ssids.add(item.ssid);
                }
            }
        }
    }

    public boolean containsSsid(String ssid) {
        synchronized (ssids) {
            return ssid != null && ssids.contains(ssid);
        }
    }
}
