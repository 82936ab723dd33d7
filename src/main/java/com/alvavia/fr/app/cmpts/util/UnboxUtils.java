package com.alvavia.fr.app.cmpts.util;

/**
 * Unboxes optional message fields, with zero or false for an absent value.
 */
public final class UnboxUtils {

    private UnboxUtils() {
    }

    public static int unboxOrDefault(Integer value) {
        return value != null ? value : 0;
    }

    public static long unboxOrDefault(Long value) {
        return value != null ? value : 0L;
    }

    public static boolean unboxOrDefault(Boolean value) {
        return value != null && value;
    }
}
