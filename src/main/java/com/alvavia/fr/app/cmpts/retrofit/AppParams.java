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
}
