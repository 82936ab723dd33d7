/*
 * Immutable request body carrying the new nickname for the update call.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface NicknameBody {
    String nickname();
}
