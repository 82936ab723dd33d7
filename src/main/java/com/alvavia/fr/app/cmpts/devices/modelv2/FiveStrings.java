/*
 * Declares an immutable value holding five strings, named primary through quinary.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface FiveStrings {

    String primary();

    String secondary();

    String tertiary();

    String quaternary();

    String quinary();

}
