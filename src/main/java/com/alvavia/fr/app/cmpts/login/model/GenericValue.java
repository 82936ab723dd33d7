/*
 * Immutable code, name and value triple whose implementation the Immutables annotation processor
 * generates.
 */
package com.alvavia.fr.app.cmpts.login.model;

import org.immutables.value.Value;

@Value.Immutable
public abstract class GenericValue<T> {

    public abstract int getCode();

    public abstract String getName();

    public abstract T getValue();

}
