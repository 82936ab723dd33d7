/*
 * Immutable third-party login receipt: provider code, open id, access token and union id.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface TpLoginBody {
    int provider();

    String openId();

    String accessToken();

    String unionId();
}
