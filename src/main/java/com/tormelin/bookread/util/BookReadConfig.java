/*
 * Tells whether this device's Android release needs the reader's system fixes.
 */
package com.tormelin.bookread.util;

import android.os.Build;

/**
 * Reading settings of this device.
 */
public class BookReadConfig {

    /** The system fixes are for Android 7 (API 24/25), whose framework had the bugs they patch. */
    public static boolean needSystemFix() {
        // N_MR1 is API 25, so every API level up to and including 25 gets true.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }
}
