/*
 * Declares an immutable value pairing a title string with an integer count.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface TitleCount {

    String title();

    int count();

}
