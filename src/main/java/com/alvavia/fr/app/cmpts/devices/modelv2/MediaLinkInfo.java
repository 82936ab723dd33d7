/*
 * Immutable value holding one media link string, annotated for the Immutables processor.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface MediaLinkInfo {
    String getMediaLink();
}
