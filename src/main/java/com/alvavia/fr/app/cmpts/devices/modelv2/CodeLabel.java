/*
 * Declares an immutable value pairing an integer code with a string label.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface CodeLabel {

    int code();

    String label();

}
