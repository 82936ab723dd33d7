/*
 * Immutable request body naming, by code, the provider to unbind.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface UnbindBody {
    int provider();
}
