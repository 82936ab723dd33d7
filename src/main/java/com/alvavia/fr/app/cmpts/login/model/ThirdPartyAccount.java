package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

/**
 * Immutables value for one linked third-party account: email() is its user name there (JSON
 * "username") and code() its platform number (JSON "type"); email cannot be null.
 */
@Value.Immutable
public interface ThirdPartyAccount {
    String email();

    int code();
}
