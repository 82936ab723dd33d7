/*
 * Declares an immutable value wrapping a single Gson JsonObject.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface JsonHolder {
    com.google.gson.JsonObject asJsonObject();
}
