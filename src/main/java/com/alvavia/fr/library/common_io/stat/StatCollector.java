/*
 * Defines a two-valued check outcome: it either succeeded or must be checked again later.
 */
package com.alvavia.fr.library.common_io.stat;

public interface StatCollector {
    public enum CheckResult {
        SUCCESS,
        NEED_CHECK_LATER;
    }
}
