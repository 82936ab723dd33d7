/*
 * Declares an immutable unbind request holding a token and a unique id.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface UnbindParamType {
    String getUnbindToken();

    String getUniqueId();
}
