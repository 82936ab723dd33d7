package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.List;

import org.immutables.value.Value;

/**
 * Contract for TwitterUser: the Twitter account a device is bound to.
 */
@Value.Immutable
public interface TwitterUserType {
    String getUserId();

    String getUsername();

    String getTwitterId();

    String getTwitterUsername();

    String getDescription();

    String getDisplayName();

    List<TwitterProfileImageType> getProfileImageUrls();
}
