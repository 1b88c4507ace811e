/*
 * Rounds to two decimals by scaling: 2.456f becomes 245.6, rounds to 246, and divides back to
 * 2.46.
 */
package com.tormelin.control.util;

public class NumberUtil {

    /** The value rounded to two decimals, as the monitors report it. */
    public static float formatFloat(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
