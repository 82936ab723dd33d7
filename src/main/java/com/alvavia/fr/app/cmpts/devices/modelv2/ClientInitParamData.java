package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

/**
 * Contract for ClientInitParam: what the app tells the server about this phone when it starts.
 */
@Value.Immutable
public interface ClientInitParamData {
    String getChannel();

    String getImei();

    String getImsi();

    String getLanguage();

    String getMac();

    String getManu();

    String getModel();

    String getOsVer();

    String getRomInfo();

    int getType();
}
