/*
 * Immutables value type for username, email and password; its generated builder rejects nulls and
 * needs all three set.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface EmailLogin {

    String username();

    String email();

    String password();
}
