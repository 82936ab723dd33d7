package com.alvavia.fr.library.common_io.base;

/**
 * The value of a task that succeeds without a result.
 */
public final class Empty {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }
}
