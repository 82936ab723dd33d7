/*
 * Immutable value holding one media name string, annotated for the Immutables processor.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface MediaNameInfo {
    String getMediaName();
}
