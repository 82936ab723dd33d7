/*
 * Immutable upgrade package description, whose shown implementation requires all seven attributes
 * and rejects null strings.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface AppUpgradeInfo {
    int getBranch();

    String getCreateTime();

    String getMd5();

    String getPackVersion();

    int getPackVersionCode();

    long getSize();

    String getUrl();
}
