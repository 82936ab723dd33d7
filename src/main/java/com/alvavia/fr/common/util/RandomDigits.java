/*
 * Returns a string of the requested number of decimal digits, each 0 to 9, so leading zeros can
 * occur; zero or a negative count gives an empty string.
 */
package com.alvavia.fr.common.util;

import java.util.Random;

public class RandomDigits {
    public static String randomDigits(int digits) {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }
}
