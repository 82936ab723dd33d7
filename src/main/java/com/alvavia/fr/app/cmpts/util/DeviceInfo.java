package com.alvavia.fr.app.cmpts.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The phone and the app as the backend's client headers describe them. Identifiers that need a
 * permission the app does not hold, or that the system refuses, read as an empty string.
 */
public class DeviceInfo {

    private final Context context;
    private final PermissionChecker permissions;

    public DeviceInfo(Context context, PermissionChecker permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    /**
     * The IMEI, or "" without READ_PHONE_STATE.
     */
    public String getImei() {
        if (!permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The IMSI, or "" without READ_PHONE_STATE.
     */
    public String getImsi() {
        if (!permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC address, or "" without ACCESS_WIFI_STATE.
     */
    public String getWifiMacAddress() {
        if (!permissions.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        return info != null ? nonNull(info.getMacAddress()) : "";
    }

    /**
     * The Bluetooth MAC address, or "" when there is no adapter or it may not be read.
     */
    public String getBluetoothAddress() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null ? nonNull(adapter.getAddress()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Language and country, e.g. "zh_CN".
     */
    public String getLocaleLanguage() {
        return Locale.getDefault().toString();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? nonNull(info.versionName) : "";
    }

    public String getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? String.valueOf(info.versionCode) : "";
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }
}
