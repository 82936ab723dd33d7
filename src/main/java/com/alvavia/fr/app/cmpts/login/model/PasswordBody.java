/*
 * Immutable request body carrying the old and new password.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface PasswordBody {
    String oldPassword();

    String newPassword();
}
