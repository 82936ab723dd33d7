package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

/**
 * Immutables value pairing an email with an int code; email cannot be null.
 */
@Value.Immutable
public interface AuthInfo2 {
    String email();

    int code();
}
