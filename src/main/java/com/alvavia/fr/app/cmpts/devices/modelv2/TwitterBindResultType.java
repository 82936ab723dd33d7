/*
 * Declares the immutable shape of a bind response: token fields, a boxed expiry, a nested user,
 * and error fields.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface TwitterBindResultType {
    String getAccessToken();

    String getTokenType();

    Long getExpiresIn();

    String getRefreshToken();

    TwitterUserType getUser();

    String getErrorDescription();

    String getError();
}
