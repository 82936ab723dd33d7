// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco's image
// pipeline (1.5.0) uses and which Android SDK 35, the host's, no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
