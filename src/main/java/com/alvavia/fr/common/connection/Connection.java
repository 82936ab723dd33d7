/*
 * Joins outbound writing and inbound emitting into one two-way connection type.
 */
package com.alvavia.fr.common.connection;

import com.alvavia.fr.common.emitter.Emitter;
import com.alvavia.fr.common.handler.DataWriter;

public interface Connection extends DataWriter, Emitter {
}
