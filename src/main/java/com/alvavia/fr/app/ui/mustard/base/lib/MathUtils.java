package com.alvavia.fr.app.ui.mustard.base.lib;

public class MathUtils {

    /**
     * Clamp the value between the minimum and maximum.
     *
     * @param minimum the minimum value to return
     * @param value   the value to clamp
     * @param maximum the maximum value to return
     * @return the clamped value
     */
    public static float clamp(float minimum, float value, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    /**
     * Interpolate linearly between the two values given the ratio.
     *
     * @param v1    the first value
     * @param v2    the second value
     * @param ratio the ratio between the two values (0 = all v1, 1 = all v2)
     * @return the interpolated value
     */
    public static float lerp(float v1, float v2, float ratio) {
        return (v1 + (v2 - v1) * ratio);
    }

    /**
     * Each 8-bit ARGB channel is interpolated separately. Ratio 0.5 from 0xFF000000 to 0xFFFFFFFF
     * gives 0xFF7F7F7F, because 127.5 truncates to 127.
     */
    public static int lerpColor(float ratio, int fromColor, int toColor) {
        // The mask discards sign-extended bits, so an alpha above 0x7F still reads as 0 to 255.
        int fromA = (fromColor >> 24) & 0xff;
        int fromR = (fromColor >> 16) & 0xff;
        int fromG = (fromColor >> 8) & 0xff;
        int fromB = (fromColor) & 0xff;

        int toA = (toColor >> 24) & 0xff;
        int toR = (toColor >> 16) & 0xff;
        int toG = (toColor >> 8) & 0xff;
        int toB = (toColor) & 0xff;

        int a = fromA + (int) (ratio * (toA - fromA));
        int r = fromR + (int) (ratio * (toR - fromR));
        int g = fromG + (int) (ratio * (toG - fromG));
        int b = fromB + (int) (ratio * (toB - fromB));

        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
