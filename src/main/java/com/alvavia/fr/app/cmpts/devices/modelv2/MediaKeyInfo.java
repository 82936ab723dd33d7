/*
 * Immutable value holding one media key string, annotated for the Immutables processor.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface MediaKeyInfo {
    String getMediaKey();
}
