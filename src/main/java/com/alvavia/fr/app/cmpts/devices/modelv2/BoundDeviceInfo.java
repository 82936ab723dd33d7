package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

/**
 * Contract for DeviceModelV2: a camera bound to the signed-in account, as the server reports it.
 */
@Value.Immutable
public interface BoundDeviceInfo {
    String getAccessKey();

    String getDeviceChannel();

    String getFcmRegToken();

    String getFirmwareVer();

    String getFrOsVer();

    String getImei();

    String getImsi();

    String getLanguage();

    String getMac();

    String getModel();

    String getName();

    String getOs();

    String getOsVer();

    String getRevision();

    String getRomInfo();

    int getType();

    String getUnbindToken();

    String getUniqueId();

    String getLanIp();

    Long getLanIpRecTime();

    Integer getWpStatus();

    Long getConnectTime();

    String getNetworkName();
}
