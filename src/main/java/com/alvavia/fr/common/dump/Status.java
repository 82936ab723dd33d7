/*
 * Contract for any object that can report its name as a String.
 */
package com.alvavia.fr.common.dump;

public interface Status {
    String getName();
}
