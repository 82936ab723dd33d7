/*
 * Marker subtype of the raw Queue type with no members of its own, so its elements are untyped.
 */
package com.alvavia.fr.library.common_io.base;

import java.util.Queue;

public interface CallbackQueue extends Queue {
}
