/*
 * Declares an immutable image entry: boxed height and width plus two URL strings.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface TwitterProfileImageType {
    Integer getHeight();

    Integer getWidth();

    String getSslUrl();

    String getUrl();
}
