/*
 * Declares an immutable value with two URL strings and a checksum string.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface PackLinks {

    String primaryUrl();

    String secondaryUrl();

    String checksum();

}
