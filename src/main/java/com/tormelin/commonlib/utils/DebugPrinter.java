/*
 * Logs debug messages under tag Reader only while the debug switch is on.
 */
package com.tormelin.commonlib.utils;

import android.util.Log;

public class DebugPrinter {

    public static void print(String msg) {
        if (DebugSettings.getInstance().isDebugEnabled()) {
            Log.d("Reader", msg);
        }
    }
}
