/*
 * Gathers locale, build fields and device identifiers when it is constructed, and stores them in
 * public mutable fields. Each identifier read first checks a permission through PermissionChecker,
 * and without that permission the field is set to an empty string instead. refreshIdentifiers
 * reads the IMEI and IMSI again later and sets a flag that isIdentityUpdated reports; it does not
 * read the MAC address again. The remaining fields, such as protocolVersion, clientType,
 * appVersion and clientCode, are fixed values set in the declarations or the constructor.
 */
package com.alvavia.fr.app.cmpts.retrofit;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alvavia.fr.app.cmpts.util.PermissionChecker;

import java.util.Locale;

public class DeviceInfo {
    public String protocolVersion = "2";
    public String clientType = "1";

    private final PermissionChecker permissions;
    public String language;
    public String brand;
    public String model;
    public String buildIncremental;
    public String osVersion;

    public String appVersion;
    public String clientCode;
    public String imei;
    public String imsi;
    public String macAddress;
    private boolean identityUpdated = false;

    /**
     * The constructor is package-private and is called by DeviceInfoFactory; it reads the
     * identifiers immediately, so the permission state at construction time decides whether they
     * are empty.
     */
    DeviceInfo(Context context, PermissionChecker permissions) {
        this.permissions = permissions;
        this.language = Locale.getDefault().getLanguage();
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.buildIncremental = Build.VERSION.INCREMENTAL;
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = "1.2.3";
        // Stored as the string "1314".
        this.clientCode = String.valueOf(1314);
        this.imei = readImei(context);
        this.imsi = readImsi(context);
        this.macAddress = readMacAddress(context);
    }

    /**
     * Re-reads the IMEI and IMSI and marks the identifiers as updated.
     */
    public void refreshIdentifiers(Context context) {
        timber.log.Timber.d("updateIMEIAndIMSI");
        this.imei = readImei(context);
        this.imsi = readImsi(context);
        this.identityUpdated = true;
    }

    public boolean isIdentityUpdated() {
        return identityUpdated;
    }

    /**
     * Without READ_PHONE_STATE this returns "" and never touches TelephonyManager; otherwise the
     * value from getDeviceId is returned unchanged.
     */
    private String readImei(Context context) {
        if (!permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Uses the same permission gate as readImei, but reads getSubscriberId instead.
     */
    private String readImsi(Context context) {
        if (!permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    /**
     * The gate here is ACCESS_WIFI_STATE, not the phone-state permission, so macAddress can be
     * filled while imei and imsi are empty, and the reverse is also possible.
     */
    private String readMacAddress(Context context) {
        if (!permissions.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
}
