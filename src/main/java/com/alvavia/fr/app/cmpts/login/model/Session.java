/*
 * Immutable login session holding the user id, unique id, token with expiry, refresh token and
 * profile. It also builds JSON strings by hand: toJson includes the unique id and refresh token,
 * while toTokenJson carries only the user id and token.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Session {

    @Value.Derived
    public String toJson() {
        return "{\"user_id\": " + userId() +
                ",  \"unique_id\": \"" + uniqueId() + "\"" +
                ",  \"token\": \"" + token() + "\"" +
                ",  \"refresh_token\": \"" + refreshToken() + "\"" +
                "}";
    }
    public String toTokenJson() {
        return "{\"user_id\": " + userId() +
                ",  \"token\": \"" + token() + "\"" +
                "}";
    }

    /**
     * A builder that omits userId gets -1.
     */
    @Value.Default
    public int userId() {
        return -1;
    }
    public abstract String uniqueId();
    public abstract String token();
    public abstract Long tokenExpiry();
    public abstract String refreshToken();
    public abstract UserProfile profile();
}
