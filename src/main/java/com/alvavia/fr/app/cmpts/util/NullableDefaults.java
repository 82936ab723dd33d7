/*
 * Converts nullable Boolean, Integer and Long wrappers to primitives, using a caller-supplied
 * default or false, 0 and 0L when the value is null. This avoids the NullPointerException that
 * plain auto-unboxing throws on null.
 */
package com.alvavia.fr.app.cmpts.util;

public class NullableDefaults {
    public static boolean unboxOrDefault(Boolean value) {
        return unboxOrDefault(value, false);
    }

    public static boolean unboxOrDefault(Boolean value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            // This line is reached only for non-null values, so unboxing cannot throw.
            return value;
        }
    }

    public static int unboxOrDefault(Integer value) {
        return unboxOrDefault(value, 0);
    }

    public static int unboxOrDefault(Integer value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static long unboxOrDefault(Long value) {
        return unboxOrDefault(value, 0L);
    }

    public static long unboxOrDefault(Long value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }
}
