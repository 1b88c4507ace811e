/*
 * Picks the reader's active colour scheme from AppSettings' night-mode flag, and recognises night
 * schemes by their name.
 */
package com.tormelin.bookread.util;

import com.tormelin.bookread.setting.AppSettings;

/**
 * The reader's colour schemes: which one is in use, and which are night schemes.
 */
public class CommonUtils {

    /** The scheme of the current day or night mode. */
    public static String getCurrentSchemeName() {
        AppSettings settings = AppSettings.getInstance();
        return settings.isNightMode() ? settings.getNightSchemeName() : settings.getDaySchemeName();
    }

    /** A night scheme's name (or file name) holds "night". */
    public static boolean isNightScheme(String name) {
        // This is a case-insensitive substring test: "Dark_Night" gives true, and null gives
        // false.
        return name != null && name.toLowerCase().contains("night");
    }
}
