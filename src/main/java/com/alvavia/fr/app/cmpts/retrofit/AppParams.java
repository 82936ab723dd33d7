package com.alvavia.fr.app.cmpts.retrofit;

/**
 * The app and phone fields that AppInfoInterceptor attaches to every request to the app's backend.
 */
public class AppParams {
    public String app;
    public String type;
    public String imei;
    public String imsi;
    public String mac;
    public String language;
    public String manufacturer;
    public String model;
    public String romInfo;
    public String osVersion;
    public String appVersion;
    public String appBuildVersion;

    /**
     * The params of the phone and app that info describes, as read at this call.
     */
    public static AppParams from(DeviceInfo info) {
        AppParams params = new AppParams();
        params.type = info.clientType;
        params.imei = info.imei;
        params.imsi = info.imsi;
        params.mac = info.macAddress;
        params.language = info.language;
        params.manufacturer = info.brand;
        params.model = info.model;
        params.romInfo = info.buildIncremental;
        params.osVersion = info.osVersion;
        params.appVersion = info.appVersion;
        params.appBuildVersion = info.clientCode;
        return params;
    }
}
