/*
 * Immutables value type holding one email; ImmutableEmailCheck is its builder-backed form.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface EmailCheck {

    String email();
}
