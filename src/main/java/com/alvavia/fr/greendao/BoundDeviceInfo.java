package com.alvavia.fr.greendao;

/**
 * A camera bound to the account, cached in BOUND_DEVICE_INFO (created by UpgradeOpenHelper) and filled by RxDeviceHelper.copyToBoundDeviceInfo. The accessor names are not the column names: BoundDeviceInfoDao pairs them (getQueryType is BELONG_USER_ID, the user whose list was fetched; getDeviceType TYPE; getBtMac MAC; getIpAddress LAN_IP; getCreatedAt LAN_IP_REC_TIME; getBoundToken UNBIND_TOKEN; getStatus WP_STATUS; getUpdatedAt CONNECT_TIME; and so on).
 */
public class BoundDeviceInfo {

    private Long id;
    private Integer queryType;
    private String accessKey;
    private Integer deviceType;
    private String name;
    private String uniqueId;
    private String serialNumber;
    private String wifiMac;
    private String btMac;
    private String localName;
    private String model;
    private String deviceName;
    private String hardwareVersion;
    private String lastNetworkName;
    private String ownerId;
    private String logoUrl;
    private String firmwareVersion;
    private String iconUrl;
    private String networkName;
    private String ipAddress;
    private Long createdAt;
    private String boundToken;
    private Integer status;
    private Long updatedAt;

    public BoundDeviceInfo() {
    }

    public BoundDeviceInfo(Long id, Integer queryType, String accessKey, Integer deviceType, String name, String uniqueId, String serialNumber, String wifiMac, String btMac, String localName, String model, String deviceName, String hardwareVersion, String lastNetworkName, String ownerId, String logoUrl, String firmwareVersion, String iconUrl, String networkName, String ipAddress, Long createdAt, String boundToken, Integer status, Long updatedAt) {
        this.id = id;
        this.queryType = queryType;
        this.accessKey = accessKey;
        this.deviceType = deviceType;
        this.name = name;
        this.uniqueId = uniqueId;
        this.serialNumber = serialNumber;
        this.wifiMac = wifiMac;
        this.btMac = btMac;
        this.localName = localName;
        this.model = model;
        this.deviceName = deviceName;
        this.hardwareVersion = hardwareVersion;
        this.lastNetworkName = lastNetworkName;
        this.ownerId = ownerId;
        this.logoUrl = logoUrl;
        this.firmwareVersion = firmwareVersion;
        this.iconUrl = iconUrl;
        this.networkName = networkName;
        this.ipAddress = ipAddress;
        this.createdAt = createdAt;
        this.boundToken = boundToken;
        this.status = status;
        this.updatedAt = updatedAt;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column BELONG_USER_ID. */
    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    /** Column ACCESS_KEY. */
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /** Column TYPE. */
    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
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
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** Column IMSI. */
    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    /** Column MAC. */
    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    /** Column LANGUAGE. */
    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /** Column MODEL. */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** Column ROM_INFO. */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /** Column OS. */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /** Column OS_VER. */
    public String getLastNetworkName() {
        return lastNetworkName;
    }

    public void setLastNetworkName(String lastNetworkName) {
        this.lastNetworkName = lastNetworkName;
    }

    /** Column FR_OS_VER. */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /** Column FR_OS_VER_CODE. */
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /** Column FIRMWARE_VER. */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /** Column DEVICE_CHANNEL. */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** Column NETWORK_NAME. */
    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    /** Column LAN_IP. */
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /** Column LAN_IP_REC_TIME. */
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /** Column UNBIND_TOKEN. */
    public String getBoundToken() {
        return boundToken;
    }

    public void setBoundToken(String boundToken) {
        this.boundToken = boundToken;
    }

    /** Column WP_STATUS. */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Column CONNECT_TIME. */
    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
