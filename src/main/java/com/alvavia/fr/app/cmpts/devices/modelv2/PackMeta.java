/*
 * Declares an immutable metadata record; size is a boxed Long, while the other numbers are
 * primitives.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface PackMeta {
    String name();

    String kind();

    String label();

    Long size();

    boolean enabled();

    long createdAt();

    int count();

    long updatedAt();

    int rank();

    int level();

    String note();
}
