package com.alvavia.fr.greendao;

/**
 * A camera bound to the account, cached in BOUND_DEVICE_INFO (created by UpgradeOpenHelper) and filled by RxDeviceHelper.copyToBoundDeviceInfo. getUserId (BELONG_USER_ID) is the user whose list was fetched.
 */
public class BoundDeviceInfo {

    private Long id;
    private Integer userId;
    private String accessKey;
    private Integer type;
    private String name;
    private String uniqueId;
    private String imei;
    private String imsi;
    private String mac;
    private String language;
    private String model;
    private String romInfo;
    private String os;
    private String osVer;
    private String frOsVer;
    private String frOsVerCode;
    private String firmwareVer;
    private String deviceChannel;
    private String networkName;
    private String lanIp;
    private Long lanIpRecTime;
    private String unbindToken;
    private Integer wpStatus;
    private Long connectTime;

    public BoundDeviceInfo() {
    }

    public BoundDeviceInfo(Long id, Integer userId, String accessKey, Integer type, String name, String uniqueId, String imei, String imsi, String mac, String language, String model, String romInfo, String os, String osVer, String frOsVer, String frOsVerCode, String firmwareVer, String deviceChannel, String networkName, String lanIp, Long lanIpRecTime, String unbindToken, Integer wpStatus, Long connectTime) {
        this.id = id;
        this.userId = userId;
        this.accessKey = accessKey;
        this.type = type;
        this.name = name;
        this.uniqueId = uniqueId;
        this.imei = imei;
        this.imsi = imsi;
        this.mac = mac;
        this.language = language;
        this.model = model;
        this.romInfo = romInfo;
        this.os = os;
        this.osVer = osVer;
        this.frOsVer = frOsVer;
        this.frOsVerCode = frOsVerCode;
        this.firmwareVer = firmwareVer;
        this.deviceChannel = deviceChannel;
        this.networkName = networkName;
        this.lanIp = lanIp;
        this.lanIpRecTime = lanIpRecTime;
        this.unbindToken = unbindToken;
        this.wpStatus = wpStatus;
        this.connectTime = connectTime;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column BELONG_USER_ID. */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /** Column ACCESS_KEY. */
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /** Column TYPE. */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /** Column NAME. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Column UNIQUE_ID. */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** Column IMEI. */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /** Column IMSI. */
    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /** Column MAC. */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /** Column LANGUAGE. */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Column MODEL. */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** Column ROM_INFO. */
    public String getRomInfo() {
        return romInfo;
    }

    public void setRomInfo(String romInfo) {
        this.romInfo = romInfo;
    }

    /** Column OS. */
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /** Column OS_VER. */
    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    /** Column FR_OS_VER. */
    public String getFrOsVer() {
        return frOsVer;
    }

    public void setFrOsVer(String frOsVer) {
        this.frOsVer = frOsVer;
    }

    /** Column FR_OS_VER_CODE. */
    public String getFrOsVerCode() {
        return frOsVerCode;
    }

    public void setFrOsVerCode(String frOsVerCode) {
        this.frOsVerCode = frOsVerCode;
    }

    /** Column FIRMWARE_VER. */
    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    /** Column DEVICE_CHANNEL. */
    public String getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(String deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    /** Column NETWORK_NAME. */
    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    /** Column LAN_IP. */
    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    /** Column LAN_IP_REC_TIME. */
    public Long getLanIpRecTime() {
        return lanIpRecTime;
    }

    public void setLanIpRecTime(Long lanIpRecTime) {
        this.lanIpRecTime = lanIpRecTime;
    }

    /** Column UNBIND_TOKEN. */
    public String getUnbindToken() {
        return unbindToken;
    }

    public void setUnbindToken(String unbindToken) {
        this.unbindToken = unbindToken;
    }

    /** Column WP_STATUS. */
    public Integer getWpStatus() {
        return wpStatus;
    }

    public void setWpStatus(Integer wpStatus) {
        this.wpStatus = wpStatus;
    }

    /** Column CONNECT_TIME. */
    public Long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(Long connectTime) {
        this.connectTime = connectTime;
    }
}
