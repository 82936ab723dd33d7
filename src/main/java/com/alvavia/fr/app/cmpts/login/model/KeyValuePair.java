/*
 * Immutable string key and value pair, implemented by Immutables-generated code.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface KeyValuePair {
    String getKey();

    String getValue();
}
