/*
 * Builds a six-character string of decimal digits from Math.random, keeping any leading zeros.
 */
package com.jalveren.sdk.utils.utils_base.utils;

public class Random {
    public static String getRandom() {
        String str = "";
        for (int i = 0; i < 6; i++) {
            str += String.valueOf((int) (Math.random() * 10));
        }
        return str;
    }
}
