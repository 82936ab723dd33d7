/*
 * Immutables value type wrapping a single string returned by value().
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public interface StringValue {
  String value();
}
